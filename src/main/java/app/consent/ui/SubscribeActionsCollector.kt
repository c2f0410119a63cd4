package app.consent.ui

import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeActionsCollector(
    val fragment: ConsentModeSettingsFragment
) {

    suspend fun collect() {
        // collectLatest cancels an unfinished handler when the next action arrives.
        fragment.viewModel.actions.collectLatest {
            when (it) {
                SettingsAction.Close -> {
                    O1.c_2.a(fragment).p()
                }
            }
        }
    }

}
