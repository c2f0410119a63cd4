/*
 * The two commands the story intro screen acts on: show another stage, or move on to the study
 * plan with a lesson type.
 */
package app.onboarding.storyintro

import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import com.belriria.student.model.core.LessonType

sealed class StoryIntroAction {
    data class NavigateToNextStage(val nextStage: StoryIntroStage) : StoryIntroAction()

    data class NavigateToStudyPlan(val lessonType: LessonType) : StoryIntroAction()
}
