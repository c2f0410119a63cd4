/*
 * Maps each welcome-screen action emitted on a flow to a call on the fragment's shared view model,
 * so the fragment's own view model only emits intents while the shared one performs login, sign-up
 * or navigation. The when covers every WelcomeAction subtype, and only the third-party branch also
 * navigates, which needs the fragment to be inside a navigation host.
 */
package app.onboarding.welcome

import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(
    private val fragment: WelcomeFragment
) : FlowCollector<WelcomeAction> {

    override suspend fun emit(value: WelcomeAction) {
        when (value) {
            is WelcomeAction.LoginWithDkt -> {
                fragment.sharedViewModel.loginWithProvider(AuthenticationProvider.DKT)
            }

            is WelcomeAction.LoginWithTrial -> {
                fragment.sharedViewModel.loginWithProvider(AuthenticationProvider.TRIAL)
            }

            is WelcomeAction.LoginWithNeptun -> {
                fragment.sharedViewModel.loginWithProvider(AuthenticationProvider.NEPTUN)
            }

            is WelcomeAction.NavigateToThirdPartyLogin -> {
                // Starts the third-party flow on the shared view model before navigating, so both
                // use the same Welcome login type.
                fragment.sharedViewModel.startThirdPartyLogin(ThirdPartyLoginType.Welcome)
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    WelcomeToThirdPartyLoginAction(ThirdPartyLoginType.Welcome)
                )
            }

            is WelcomeAction.ContinueWithDktUser -> {
                // A DKT user who continues goes straight to main, without a new provider login.
                fragment.sharedViewModel.navigateToMain()
            }

            is WelcomeAction.ContinueWithOrganizationUser -> {
                fragment.sharedViewModel.loginWithProvider(AuthenticationProvider.ORGANIZATION_CODE)
            }

            is WelcomeAction.ContinueWithPublicAdministrationUser -> {
                // Public administration users are sent to sign-up, not to a provider login.
                fragment.sharedViewModel.showSignUp()
            }
        }
    }
}
