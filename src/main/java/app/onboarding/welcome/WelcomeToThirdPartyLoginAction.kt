/*
 * Navigation directions from the welcome screen to the third-party login screen, carrying the
 * login type under the "thirdPartyLoginType" key. The constructor accepts only the Welcome
 * variant, but the field keeps the wider ThirdPartyLoginType.
 */
package app.onboarding.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import java.io.Serializable

class WelcomeToThirdPartyLoginAction(
    thirdPartyLoginType: ThirdPartyLoginType.Welcome
) : NavDirections {
    private val thirdPartyLoginType: ThirdPartyLoginType = thirdPartyLoginType

    override val actionId: Int = R.id.action_welcome_fragment_to_third_party_login_fragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // The check tests ThirdPartyLoginType itself rather than the Welcome instance, so
            // Parcelable is chosen whenever that type implements it, even if Serializable also
            // applies; otherwise the getter throws on every call.
            if (Parcelable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putParcelable("thirdPartyLoginType", this.thirdPartyLoginType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putSerializable("thirdPartyLoginType", this.thirdPartyLoginType as Serializable)
            } else {
                throw UnsupportedOperationException(ThirdPartyLoginType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WelcomeToThirdPartyLoginAction) {
            return false
        }
        // Two actions are equal when their login types are equal, which stays consistent with
        // hashCode because it hashes the same field.
        return thirdPartyLoginType == other.thirdPartyLoginType
    }

    override fun hashCode(): Int = thirdPartyLoginType.hashCode()

    override fun toString(): String =
        "ActionWelcomeFragmentToThirdPartyLoginFragment(thirdPartyLoginType=" + thirdPartyLoginType + ")"
}
