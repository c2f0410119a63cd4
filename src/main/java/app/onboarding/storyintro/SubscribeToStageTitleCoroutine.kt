/*
 * Keeps the title view matched to the view model's title resource flow. It applies each emitted id
 * through a new collector and runs until it is cancelled.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeToStageTitleCoroutine(private val fragment: StoryIntroFragment) {
    suspend fun run() = with(fragment) {
        viewModel.getTitleResIdFlow().collectLatest { titleResId ->
            SubscribeToStageTitleCollector(fragment, titleResId).run()
        }
    }
}
