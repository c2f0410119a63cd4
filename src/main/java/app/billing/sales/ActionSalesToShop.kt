/*
 * Describes navigation from sales to the shop destination, carrying a back-button flag and an
 * optional sales position in a Bundle that is built on every read of arguments.
 */
package app.billing.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

/**
 * Both parameters have defaults, so ActionSalesToShop() gives a flag of false and no position.
 */
data class ActionSalesToShop(val isBackButtonEnabled: Boolean = false, val salesPosition: SalesPosition? = null) : NavDirections {
    override val actionId = R.id.action_sales_to_shop

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isBackButtonEnabled", this.isBackButtonEnabled)
            if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java)) {
                // The cast is to a nullable type, so a null salesPosition is still put under the
                // key, as a null value.
                result.putParcelable("salesPosition", this.salesPosition as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SalesPosition::class.java)) {
                result.putSerializable("salesPosition", this.salesPosition as Serializable?)
            }

            return result
        }

    override fun toString(): String =
        "ActionSalesFragmentToShopFragment(isBackButtonEnabled=$isBackButtonEnabled, salesPosition=$salesPosition)"
}
