/*
 * Describes one navigation action to the family product info destination, packing a product, a
 * bottom sheet style and a result key into a Bundle that the navigation library reads through
 * arguments.
 */
package app.session

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.model.billing.Product
import java.io.Serializable

data class ActionOtherPackagesFragmentToFamilyProductInfoFragment(
    val product: Product,
    val style: BottomSheetStyle,
    val resultKey: String = "OTHER_PACKAGES_FAMILY_RESULT_KEY",
) : NavDirections {
    override val actionId: Int = R.id.actionOtherPackagesFragmentToFamilyProductInfoFragment

    /**
     * A fresh Bundle is built on every read, with the values stored under the keys "product",
     * "style" and "resultKey".
     */
    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // The Parcelable check runs first, so a type implementing both interfaces is stored as
            // Parcelable; a product type implementing neither throws UnsupportedOperationException
            // on every read.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike product, a style type implementing neither interface is not rejected: the
            // style key is simply left out.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", this.style as Serializable)
            }
            result.putString("resultKey", this.resultKey)
            return result
        }
}
