package com.belriria.student.feature.dashboard.level_chooser

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.user.LevelNameDetails

/**
 * One-off actions of the level chooser for its screen.
 */
sealed class RendaToEvent {
    data class OpenLesson(val lessonArguments: LessonArguments) : RendaToEvent()
    data class ShowLevelInfo(val levelNameDetails: LevelNameDetails) : RendaToEvent()
    data class ScrollTo(val index: Int) : RendaToEvent()
    /** The chosen level is stored: the chooser closes with it. */
    data class LevelSelected(val level: Int) : RendaToEvent()
    /** The default level a new course starts on is stored. */
    data class LevelUnlocked(val level: Int) : RendaToEvent()
}
