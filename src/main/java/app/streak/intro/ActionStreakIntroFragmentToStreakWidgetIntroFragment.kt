/*
 * Describes the navigation step from the streak intro screen to the streak widget intro screen,
 * packing an optional sales mode into the argument bundle under the key "salesMode".
 */
package app.streak.intro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesMode
import java.io.Serializable

data class ActionStreakIntroFragmentToStreakWidgetIntroFragment(
    val salesMode: SalesMode? = null
) : NavDirections {
    override val actionId: Int = R.id.action_streakIntroFragment_to_streakWidgetIntroFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The bundle is built again on each read of arguments. SalesMode goes in as Parcelable
            // if its class implements that, otherwise as Serializable, and if neither applies the
            // bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(SalesMode::class.java)) {
                result.putParcelable("salesMode", this.salesMode as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SalesMode::class.java)) {
                result.putSerializable("salesMode", this.salesMode as Serializable?)
            }
            return result
        }
}
