/*
 * Describes navigation from sales to the trial explainer destination, passing one required sales
 * position in the Bundle returned by arguments.
 */
package app.billing.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

data class ActionSalesToTrialExplainer(val salesPosition: SalesPosition) : NavDirections {
    override val actionId = R.id.action_sales_to_trial_explainer

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so the "salesPosition" key holds
            // whichever form matches first.
            if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java)) {
                result.putParcelable("salesPosition", this.salesPosition as Parcelable)
            } else {
                // If SalesPosition is neither Parcelable nor Serializable, reading arguments
                // throws, so the failure shows up when the navigation arguments are built.
                if (!Serializable::class.java.isAssignableFrom(SalesPosition::class.java)) {
                    throw UnsupportedOperationException(SalesPosition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("salesPosition", this.salesPosition as Serializable)
            }

            return result
        }

    override fun toString(): String =
        "ActionSalesFragmentToTrialExplainerFragment(salesPosition=$salesPosition)"
}
