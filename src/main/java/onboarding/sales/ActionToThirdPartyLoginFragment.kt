/*
 * Builds the navigation action to the third-party login screen, storing the StudyPlan login type
 * in the argument Bundle under "thirdPartyLoginType".
 */
package onboarding.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import java.io.Serializable

data class ActionToThirdPartyLoginFragment(
    private val thirdPartyLoginType: ThirdPartyLoginType.StudyPlan,
) : NavDirections {
    override val actionId: Int = R.id.action_OnboardingSalesFragment_to_ThirdPartyLoginFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test uses the parent ThirdPartyLoginType class; StudyPlan is a subtype, so any
            // interface the parent implements also holds for it and the cast below succeeds. If
            // the parent is neither Parcelable nor Serializable, building the arguments throws.
            if (Parcelable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putParcelable("thirdPartyLoginType", this.thirdPartyLoginType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putSerializable("thirdPartyLoginType", this.thirdPartyLoginType as Serializable)
            } else {
                throw
                        UnsupportedOperationException(ThirdPartyLoginType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionOnboardingSalesFragmentToThirdPartyLoginFragment(thirdPartyLoginType=$thirdPartyLoginType)"
}
