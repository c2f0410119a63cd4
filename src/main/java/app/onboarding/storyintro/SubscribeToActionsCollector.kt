/*
 * Carries out one StoryIntroAction on the fragment. Both branches first store, in the shared view
 * model, the UI state mapped from the fragment's current stage argument. The next-stage branch
 * then navigates to the same screen with the new stage. The study-plan branch only records the
 * lesson type.
 */
package app.onboarding.storyintro

import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import app.onboarding.UiStateMapper
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment

class SubscribeToActionsCollector(
    private val fragment: StoryIntroFragment,
    private val action: StoryIntroAction
) {
    fun run() = with(fragment) {
        when (action) {
            is StoryIntroAction.NavigateToNextStage -> {
                // The state is mapped from args.stage, the stage being left, not from nextStage.
                sharedViewModel.setUiState(UiStateMapper.toUiState(args.stage))
                NavigationHelper.navigate(
                    findNavController(),
                    ActionStoryIntroFragmentSelf(action.nextStage)
                )
            }

            is StoryIntroAction.NavigateToStudyPlan -> {
                sharedViewModel.setUiState(UiStateMapper.toUiState(args.stage))
                sharedViewModel.setLessonType(action.lessonType)
            }
        }
    }
}
