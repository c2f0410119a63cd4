/*
 * Sets the primary button's text from each non-null mode the view model emits: the select-level
 * string for SelectLevel and the change-level setting string for ChangeLevel.
 */
package app.rendato

import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun RendaToFragment.ModeSubscription() {
    // Null modes are skipped, and because a StateFlow never completes, this call suspends until
    // the caller's coroutine is cancelled.
    viewModel.mode
        .filterNotNull()
        .collectLatest { mode ->
            with(binding) {
                // The when has no else, so adding a RendaToMode subtype forces a title choice
                // here.
                primaryButton.setText(
                    when (mode) {
                        is RendaToMode.SelectLevel -> requireContext().getString(R.string.level_chooser_button_select_text)
                        is RendaToMode.ChangeLevel -> requireContext().getString(R.string.setting_change_level)
                    }
                )
            }
        }
}
