/*
 * Suspends while collecting the switcher's actions and pops the back stack on Close. collectLatest
 * cancels an unfinished handler when a newer action arrives.
 */
package uimode

import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun subscribeToActionsCoroutine(fragment: UiModeSwitcherFragment) {

    fragment.viewModel.actions.collectLatest { action ->
        when (action) {
          UiModeAction.Close -> NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
    
}
