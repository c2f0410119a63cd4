/*
 * Collects the fragment view model's actions with collectLatest and turns each Close into a
 * back-stack pop on the fragment's NavController; collect suspends until the flow ends or its
 * coroutine is cancelled.
 */
package app.consent.ui

import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import kotlinx.coroutines.flow.collectLatest
import androidx.navigation.fragment.NavHostFragment

class SubscribeActionsCollector(
    val fragment: ConsentModeSettingsFragment
) {

    suspend fun collect() {
        fragment.viewModel.actions.collectLatest {
            when (it) {
                SettingsAction.Close -> {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        }
    }

}
