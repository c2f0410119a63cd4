/*
 * Builds the navigation action from the onboarding sales screen to the info bottom sheet. It packs
 * an InfoType and a BottomSheetStyle into the argument Bundle under the keys "infoType" and
 * "style".
 */
package onboarding.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

data class ActionToInfoFragment(
    private val infoType: InfoType,
    private val style: BottomSheetStyle,
) : NavDirections {
    override val actionId: Int = R.id.action_OnboardingSalesFragment_to_InfoFragment3

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the declared InfoType class, not on the instance. Kotlin enums
            // pass through the Serializable branch, and a type that is neither Parcelable nor
            // Serializable throws.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putParcelable("infoType", this.infoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putSerializable("infoType", this.infoType as Serializable)
            } else {
                throw UnsupportedOperationException(InfoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike infoType, a style type that is neither Parcelable nor Serializable is
            // silently left out of the Bundle rather than throwing.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", this.style as Serializable)
            }
            return result
        }

    override fun toString(): String =
        "ActionOnboardingSalesFragmentToInfoFragment3(infoType=$infoType, style=$style)"
}
