/*
 * Navigation directions from the welcome screen to the onboarding item container, carrying one
 * step under the "args" key. The arguments getter packs the step into a fresh Bundle on each read.
 * Equality and hashing depend on the step alone, so two actions with equal steps compare equal.
 */
package app.onboarding.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import java.io.Serializable

class WelcomeToOnboardingItemAction(
    args: OnboardingItemStep.TargetLanguageStep
) : NavDirections {
    /**
     * Stored under the wider OnboardingItemStep type, so the Parcelable and Serializable checks
     * below test that declared class, not the runtime class of the step.
     */
    private val args: OnboardingItemStep = args

    override val actionId: Int = R.id.action_welcome_fragment_to_onboarding_item_container_fragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OnboardingItemStep::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OnboardingItemStep::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException(OnboardingItemStep::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WelcomeToOnboardingItemAction) {
            return false
        }
        return args == other.args
    }

    override fun hashCode(): Int = args.hashCode()

    override fun toString(): String =
        "ActionWelcomeFragmentToOnboardingItemContainerFragment(args=" + args + ")"
}
