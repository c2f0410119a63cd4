package learning.lessonitemcontainer

import app.lesson2.Content
import app.lesson2.LessonItem

/** What the lesson's item container asks its screen to do. */
sealed class LessonItemAction {
    /** Show this item of the lesson; the first one opens without a transition. */
    data class LessonItemSelected(
        val exerciseLessonId: Long,
        val lessonItem: LessonItem,
        val isFirstItem: Boolean,
    ) : LessonItemAction()

    /** The lesson has no item left: it is finished. */
    data object NoLessonItem : LessonItemAction()

    data class ProgressUpdated(val progress: Content) : LessonItemAction()

    /** Open the feedback form on the grammar helper of this exercise. */
    data class LeaveGrammarFeedback(val lessonId: Long, val exerciseId: Long) : LessonItemAction()

    /** Hint that the validation sheet can be dragged up. */
    data object ShowDraggingTooltip : LessonItemAction()
}
