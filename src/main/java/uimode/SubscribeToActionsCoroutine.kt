package uimode

import O1.c_2
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import kotlinx.coroutines.flow.collectLatest

private suspend fun subscribeToActionsCoroutine(fragment: UiModeSwitcherFragment) {

    // collectLatest cancels handling of an action when a newer one arrives.
    fragment.viewModel.actions.collectLatest { action ->
        when (action) {
          UiModeAction.Close -> c_2.a(fragment).p()
        }
    }
    
}
