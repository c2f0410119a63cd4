/*
 * Hands every action from the fragment's view model to a new collector. run suspends until that
 * flow ends or the calling scope is cancelled.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeToActionsCoroutine(private val fragment: StoryIntroFragment) {
    suspend fun run() = with(fragment) {
        viewModel.actions.collectLatest { action ->
            SubscribeToActionsCollector(fragment, action).run()
        }
    }
}
