package app.onboarding

import app.lesson2.Content
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage

/** The onboarding container's progress bar over the story intro's pages. */
object UiStateMapper {
    /** A page that is left counts as done; the placement test and the first lesson share the last place. */
    fun toUiState(stage: StoryIntroStage): Content =
        Content(minOf(stage.ordinal, StoryIntroStage.PLACEMENT_TEST.ordinal) + 1, StoryIntroStage.PLACEMENT_TEST.ordinal + 1)
}
