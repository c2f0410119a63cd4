/*
 * Watches the shared view model's action stream and restarts the application on a restart
 * navigation event, ignoring every other event; it suspends until the stream ends or the caller is
 * cancelled.
 */
package app.dkt.offboarding

import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import kotlinx.coroutines.flow.collect
import app.veltarex.NavigationAction
import extensions.ActivityExtensions

class DktOffboardingActivityCoroutine(
    private val fragment: DktOffboardingFragment
) {

    suspend operator fun invoke() {
        fragment.sharedViewModel.actions.collect { event ->
            if (event is NavigationAction.RestartApplication) {
                ActivityExtensions.restartApplication(fragment.requireActivity())
            }
        }
    }
}
