/*
 * Collects the learning timer's ticks through the view model's error handling, and starts a new
 * job in viewModelScope after each failure.
 */
package app.dashboard.learn

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SyncTimerJob(private val viewModel: LearnViewModelImpl) {
    suspend fun run() {
        viewModel.catchErrors(viewModel.learningTimer.ticks()) {
            onError { SyncTimerErrorHandler(viewModel)(it); false }
        }.collect()
    }

    // Restarts the timer sync after a failure.
    class SyncTimerErrorHandler(private val viewModel: LearnViewModelImpl) {
        operator fun invoke(cause: Throwable) {
            // Unlike the settings updaters, no error is shown before the restart.
            viewModel.viewModelScope.launch { SyncTimerJob(viewModel).run() }
        }
    }
}
