/*
 * Navigation directions from the welcome screen to the terms and conditions screen, carrying the
 * document type under the "type" key. Equality, hashing and the string form all depend on that
 * type alone.
 */
package app.onboarding.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import java.io.Serializable

class WelcomeToTermsAndConditionsAction(
    private val type: TermsAndConditionsType
) : NavDirections {
    override val actionId: Int = R.id.action_welcome_fragment_to_terms_and_conditions_fragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // The branch is chosen by the declared class TermsAndConditionsType, so it is the same
            // for every instance. Parcelable wins when the type implements both interfaces, and
            // implementing neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(TermsAndConditionsType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TermsAndConditionsType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                throw UnsupportedOperationException(TermsAndConditionsType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WelcomeToTermsAndConditionsAction) {
            return false
        }
        return type == other.type
    }

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String =
        "ActionWelcomeFragmentToTermsAndConditionsFragment(type=" + type + ")"
}
