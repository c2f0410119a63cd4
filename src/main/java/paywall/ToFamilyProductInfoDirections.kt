/*
 * Describes the navigation from the paywall to the family product info sheet, packing the product,
 * sheet style and a fixed result key into the argument bundle. The bundle is rebuilt on each read
 * of arguments, choosing Parcelable or Serializable storage by reflection on the declared types.
 * equals, hashCode and toString cover the same three values, so two instances with equal product
 * and style compare and hash alike.
 */
package paywall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.model.billing.Product
import java.io.Serializable

class ToFamilyProductInfoDirections(
    private val product: Product,
    private val style: BottomSheetStyle,
) : NavDirections {
    private val resultKey: String = "PAYWALL_FAMILY_RESULT_KEY"
    override val actionId: Int = R.id.action_paywallFragment_to_familyProductInfoFragment

    @Suppress("CyclomaticComplexMethod")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the declared class, not the instance, so an unsupported Product
            // fails when arguments is read, not at construction.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike product, a style that is neither Parcelable nor Serializable is left out of
            // the bundle without an error.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", style as Serializable)
            }
            result.putString("resultKey", resultKey)
            return result
        }

    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToFamilyProductInfoDirections) return false
        if (product != other.product) return false
        if (style != other.style) return false
        if (resultKey != other.resultKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + resultKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionPaywallFragmentToFamilyProductInfoFragment(" +
            "product=$product" +
            ", style=$style" +
            ", resultKey=$resultKey" +
            ")"
    }
}
