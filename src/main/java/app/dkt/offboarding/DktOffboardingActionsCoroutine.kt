/*
 * Consumes the offboarding view model's action stream for the fragment. A login action sets the
 * shared view model's authentication provider to DKT before asking it to navigate to login. A
 * restart action restarts the application through the hosting activity.
 */
package app.dkt.offboarding

import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.collect
import extensions.ActivityExtensions

class DktOffboardingActionsCoroutine(
    private val fragment: DktOffboardingFragment
) {

    suspend operator fun invoke() {
        // Suspends until the action flow completes or the calling coroutine is cancelled.
        fragment.viewModel.actions.collect { action ->
            when (action) {
                DktOffboardingAction.NavigateToDktLogin -> {
                    fragment.sharedViewModel.setAuthenticationProvider(AuthenticationProvider.DKT)
                    fragment.sharedViewModel.navigateToLogin()
                }

                DktOffboardingAction.RestartApplication -> {
                    ActivityExtensions.restartApplication(fragment.requireActivity())
                }
            }
        }
    }
}
