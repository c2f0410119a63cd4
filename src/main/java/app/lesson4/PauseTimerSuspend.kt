/*
 * Pauses the view model's timer by collecting viewModel.timer.pause() through viewModel.observe,
 * with the nested retry class as the error function. That retry launches a new run in
 * viewModelScope, which starts the pause over.
 */
package app.lesson4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PauseTimerSuspend(
    private val viewModel: LessonSharedViewModelImpl
) {
    suspend fun run() {
        viewModel.observe(source = viewModel.timer.pause(), errorFunction = { PauseTimerRetry(viewModel)(it) }).collect()
    }

    class PauseTimerRetry(
        private val viewModel: LessonSharedViewModelImpl
    ) {
        // Starts the pause again in the view model scope
        operator suspend fun invoke(throwable: Throwable) {
            viewModel.viewModelScope.launch { PauseTimerSuspend(viewModel).run() }
        }
    }
}
