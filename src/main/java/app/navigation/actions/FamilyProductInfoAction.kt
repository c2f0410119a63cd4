/*
 * Packages a Product and a BottomSheetStyle as navigation directions for the global family product
 * info destination, and adds a fixed result key string. Each read of arguments builds a new Bundle
 * with the keys "product", "style" and "resultKey". equals, hashCode and toString cover all three
 * fields.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.model.billing.Product

class FamilyProductInfoAction(
    product: Product,
    style: BottomSheetStyle,
): NavDirections {
    private val product: Product
    private val style: BottomSheetStyle
    private val resultKey: String
    override val actionId: Int = R.id.action_global_familyProductInfoFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", this.product as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the product check, this one has no else branch. If BottomSheetStyle were
            // neither Parcelable nor Serializable, the "style" key would be left out instead of an
            // exception being thrown.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", this.style as java.io.Serializable)
            }
            result.putString("resultKey", this.resultKey)
            return result
        }

    init {
        this.product = product
        this.style = style
        // resultKey has no constructor parameter, so every instance holds the same string, and
        // comparing it in equals never tells two instances apart.
        this.resultKey = "FAMILY_PRODUCT_INFO_REQUEST_KEY"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyProductInfoAction) return false
        if (product != other.product) return false
        if (style != other.style) return false
        if (resultKey != other.resultKey) return false
        return true
    }

    /**
     * Fields are mixed with a multiplier of 31 in declaration order. With hashes product=1,
     * style=2 and resultKey=3, this gives (1*31+2)*31+3 = 1026, and Int overflow wraps silently.
     */
    override fun hashCode(): Int = (product.hashCode() * 31 + style.hashCode()) * 31 + resultKey.hashCode()

    override fun toString(): String =
        "ActionGlobalFamilyProductInfoFragment(product=$product, style=$style, resultKey=$resultKey)"
}
