package app.choicedialog

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PauseTimerJob(private val viewModel: ChoiceViewModelImpl) {
    /**
     * Kind 0 of ActionLambda launches through PauseTimerErrorHandler, so each failure starts a
     * fresh pause attempt.
     */
    suspend fun run() = viewModel.handleErrors(viewModel.lessonTimer.pause(), ActionLambda(viewModel, 0)).collect()

    class PauseTimerErrorHandler(private val viewModel: ChoiceViewModelImpl) : suspend (Throwable) -> Unit {
        override suspend fun invoke(error: Throwable) {
            // Each call starts a new PauseTimerJob on viewModelScope.
            viewModel.viewModelScope.launch { PauseTimerJob(viewModel).run() }
        }
    }
}
