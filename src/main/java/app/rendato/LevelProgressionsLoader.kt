/*
 * Waits for the first non-null mode, then, for SelectLevel or ChangeLevel, streams the level
 * progressions for the cached user's target language into the view model's levelProgressions
 * state.
 */
package app.rendato

import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun RendaToViewModelImpl.LevelProgressionsLoader() {
    when (mode.filterNotNull().first()) {
        is RendaToMode.SelectLevel, is RendaToMode.ChangeLevel -> {
            val targetLanguage = userRepository.getCachedUser().targetLanguage!!
            // The error lambda hands the throwable to LevelProgressionsErrorHandler, which
            // launches this whole loader again.
            contentRepository.getLevelProgressions(targetLanguage)
                .withErrorHandling { throwable -> LevelProgressionsErrorHandler(throwable) }
                .collectLatest { levelProgressions ->
                    this.levelProgressions.value = levelProgressions
                }
        }
    }
}
