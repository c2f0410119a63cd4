/*
 * Collects the repository's user stream through the view model's handleErrors, passing a handler
 * that, when invoked with a throwable, launches a fresh RefreshUserCoroutine in viewModelScope.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RefreshUserCoroutine(
    private val viewModel: DashboardViewModel2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.handleErrors(
            viewModel.repository.observeUser(),
            RefreshUserErrorHandler(viewModel)
        )
            .collect()
    }

    // Restarts the user refresh after a failure.
    class RefreshUserErrorHandler(
        private val viewModel: DashboardViewModel2
    ) : suspend (Throwable) -> Unit {

        override suspend fun invoke(throwable: Throwable) {
            // The scope argument is ignored. Relaunching in viewModelScope rather than the current
            // scope keeps the retry alive after this collection ends, and ties it to the view
            // model's lifetime.
            viewModel.viewModelScope.launch(block = RefreshUserCoroutine(viewModel))
        }
    }
}
