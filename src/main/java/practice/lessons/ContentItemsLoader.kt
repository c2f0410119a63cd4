/*
 * Loads the practice lessons for the current level into the view model. It first waits for a
 * screen type and level, then streams repository results into levelContent while toggling the
 * loading flag and item animations. On failure it launches a fresh loader in the view model's
 * scope.
 */
package practice.lessons

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ContentItemsLoader(private val viewModel: PracticeLessonsViewModelImpl) {
    class ErrorRetry(private val viewModel: PracticeLessonsViewModelImpl) {
        fun retry() {
            viewModel.viewModelScope.launch {
                ContentItemsLoader(viewModel).load()
            }
        }
    }

    suspend fun load() {
        // Suspends until screenType and then level each hold a non-null value; only those first
        // values are used, so a later level change needs a new load().
        val levelType = viewModel.screenType.filterNotNull().first()
        val levelIndex = viewModel.level.filterNotNull().first().level
        // withErrorRetry is declared on the view model
        with(viewModel) {
            viewModel.contentRepository
                .getPracticeLessons(levelIndex, levelType)
                .onStart {
                    viewModel.actions.send(PracticeLessonsAction.DisableItemAnimations)
                    viewModel.isLoading.value = true
                }
                .withErrorHandling {
                    ContentItemsLoader
                        .ErrorRetry(viewModel)
                        .retry()
                }.collectLatest { items ->
                    viewModel.actions.send(PracticeLessonsAction.EnableItemAnimations)
                    viewModel.isLoading.value = false
                    viewModel.levelContent.value = items
                }
        }
    }

}
