/*
 * Builds typed screen arguments from a navigation Bundle. The product is required, while style and
 * resultKey fall back to the same defaults as the constructor when their keys are absent. An
 * absent key and a key holding null are treated differently: only the first may fall back, and the
 * second always throws.
 */
package billing.familyinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.model.billing.Product
import java.io.Serializable

data class FamilyProductInfoFragmentArgs(
    val product: Product,
    val style: BottomSheetStyle = BottomSheetStyle.DEFAULT,
    val resultKey: String = "FAMILY_PRODUCT_INFO_REQUEST_KEY",
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FamilyProductInfoFragmentArgs {
            // The class loader is set before any value is read, so parcelled values unpack with
            // this module's classes.
            bundle.classLoader = FamilyProductInfoFragmentArgs::class.java.classLoader
            return FamilyProductInfoFragmentArgs(
                product = when {
                    bundle.containsKey("product") -> {
                        // This check looks only at the Product class, never at the stored value.
                        // It can throw only if Product implements neither Parcelable nor
                        // Serializable.
                        if (!Parcelable::class.java.isAssignableFrom(Product::class.java) &&
                            !Serializable::class.java.isAssignableFrom(Product::class.java)
                        ) {
                            throw UnsupportedOperationException(
                                Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        // The untyped get result is cast to Product. A stored null throws
                        // IllegalArgumentException, and a value of another type fails the cast.
                        bundle.get("product") as Product?
                            ?: throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                    }
                    else -> throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
                },
                style = when {
                    // Style follows the same present, null or absent rules as product, but an
                    // absent key gives DEFAULT instead of an error.
                    bundle.containsKey("style") -> {
                        if (!Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java) &&
                            !Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)
                        ) {
                            throw UnsupportedOperationException(
                                BottomSheetStyle::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.get("style") as BottomSheetStyle?
                            ?: throw IllegalArgumentException("Argument \"style\" is marked as non-null but was passed a null value.")
                    }
                    else -> BottomSheetStyle.DEFAULT
                },
                resultKey = when {
                    // For example, a bundle holding only "product" yields style DEFAULT and
                    // resultKey "FAMILY_PRODUCT_INFO_REQUEST_KEY".
                    bundle.containsKey("resultKey") -> bundle.getString("resultKey")
                        ?: throw IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.")
                    else -> "FAMILY_PRODUCT_INFO_REQUEST_KEY"
                }
            )
        }
    }
}
