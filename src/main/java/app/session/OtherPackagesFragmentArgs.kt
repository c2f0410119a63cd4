/*
 * Rebuilds the other packages screen's arguments from a Bundle, falling back to a null product and
 * a false flag for any key that is missing.
 */
package app.session

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.Product
import java.io.Serializable

data class OtherPackagesFragmentArgs(
    val preselectedProduct: Product? = null,
    val fullPriceAnnualRevealed: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtherPackagesFragmentArgs {
            // Setting the class loader lets the bundle unpack the app's own product class when the
            // value was stored as a Parcelable.
            bundle.classLoader = OtherPackagesFragmentArgs::class.java.classLoader
            val __preselectedProduct : Product?
            if (bundle.containsKey("preselectedProduct")) {
                // Both branches read the value the same way, so the interface checks only decide
                // whether Product is an allowed type; a type implementing neither throws even when
                // the key is present, and a stored value of another type fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                    val preselectedProduct = bundle.get("preselectedProduct")
                    __preselectedProduct = preselectedProduct as Product?
                } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    val preselectedProduct = bundle.get("preselectedProduct")
                    __preselectedProduct = preselectedProduct as Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __preselectedProduct = null
            }
            val __fullPriceAnnualRevealed : Boolean
            // containsKey makes an absent key yield false, the same value as the constructor
            // default.
            if (bundle.containsKey("fullPriceAnnualRevealed")) {
                __fullPriceAnnualRevealed = bundle.getBoolean("fullPriceAnnualRevealed")
            } else {
                __fullPriceAnnualRevealed = false
            }
            return OtherPackagesFragmentArgs(__preselectedProduct, __fullPriceAnnualRevealed)
        }
    }
}
