package com.belriria.student.model.learning.lesson

import app.lesson2.LessonFlowProgressItem
import app.lesson2.LessonItem
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage

/** A lesson made of items shown one after another: flash cards, the content, exercises. */
data class ExerciseLesson(
    override val id: Long,
    override val title: String,
    override val code: String,
    override val targetLanguage: TargetLanguage,
    override val type: LessonType,
    override val isFree: Boolean,
    val isOptional: Boolean,
    override val subtitle: String?,
    override val sessionId: String,
    override val streak: EarnedStreak?,
    val lessonItems: List<LessonItem>,
) : Lesson() {

    val lessonContent: LessonContent?
        get() = lessonItems.firstNotNullOfOrNull { it as? LessonContent }

    override val hasVideo: Boolean
        get() = lessonContent?.video != null

    override val isChatbotExpressionLearner: Boolean
        get() = false

    /** The steps of the progress bar: every expression of the flash cards, then each other item. */
    val lessonFlowProgressItemList: List<LessonFlowProgressItem>
        get() = lessonItems.flatMap { item ->
            when (item) {
                is FlashCards -> item.expressions
                is LessonFlowProgressItem -> listOf(item)
                else -> emptyList()
            }
        }
}
