/*
 * Keeps the loading button's text matched to the view model's subtitle resource flow. It builds a
 * new collector for each emitted id and runs until it is cancelled.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeToStageSubtitleCoroutine(private val fragment: StoryIntroFragment) {
    suspend fun run() = with(fragment) {
        viewModel.getSubtitleResIdFlow().collectLatest { subtitleResId ->
            SubscribeToStageSubtitleCollector(fragment, subtitleResId).run()
        }
    }
}
