/*
 * Pauses the lesson timer of a choice view model and keeps retrying. run passes the timer's pause
 * flow through handleErrors, whose error callback launches another PauseTimerJob, and then
 * collects that flow. PauseTimerErrorHandler starts the same job from a suspend error callback.
 */
package app.choicedialog

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PauseTimerJob(private val viewModel: ChoiceViewModelImpl) {
    /**
     * Each failure starts a fresh pause attempt, as PauseTimerErrorHandler does.
     */
    suspend fun run(): Unit = viewModel.handleErrors(viewModel.lessonTimer.pause()) { viewModel.viewModelScope.launch { PauseTimerJob(viewModel).run() } }.collect()

    class PauseTimerErrorHandler(private val viewModel: ChoiceViewModelImpl) : suspend (Throwable) -> Unit {
        override suspend fun invoke(error: Throwable) {
            // launch returns at once, so invoke never waits on the new attempt; that attempt lives
            // only as long as viewModelScope.
            viewModel.viewModelScope.launch { PauseTimerJob(viewModel).run() }
        }
    }
}
