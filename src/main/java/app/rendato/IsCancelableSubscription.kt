/*
 * Copies each isCancelable value from the view model onto the sheet until the caller's coroutine
 * is cancelled.
 */
package app.rendato

import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun RendaToFragment.IsCancelableSubscription() {
    viewModel.isCancelable.collectLatest { isCancelable ->
        setSheetCancelable(isCancelable)
    }
}
