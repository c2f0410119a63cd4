/*
 * Marks the given consent type as finished by collecting viewModel.userSettings.update through
 * viewModel.observe, passing a map with one entry that sets that type to true. The error function
 * is the nested retry class, which launches a new run in viewModelScope with the same view model
 * and type, so a failure starts the update over.
 */
package app.lesson4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usersettings.ConsentType

class UpdateLessonIntroFinishedSuspend(
    private val viewModel: LessonSharedViewModelImpl,
    private val finished: ConsentType
) {
    suspend fun run() {
        viewModel.observe(
            source = viewModel.userSettings.update(mapOf(finished to true)),
            errorFunction = { UpdateLessonIntroFinishedRetry(viewModel, finished)(it) }
        ).collect()
    }

    class UpdateLessonIntroFinishedRetry(
        private val viewModel: LessonSharedViewModelImpl,
        private val finished: ConsentType
    ) {
        // Starts the update again in the view model scope
        operator suspend fun invoke(throwable: Throwable) {
            viewModel.viewModelScope.launch { UpdateLessonIntroFinishedSuspend(viewModel, finished).run() }
        }
    }
}
