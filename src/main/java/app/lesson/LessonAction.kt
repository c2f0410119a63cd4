package app.lesson

import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.learning.lesson.Lesson

/** One-off requests from the assignments tab to its screen. */
sealed class LessonAction {
    /** The list ends in a loaded assignment: the loading row can go. */
    data object Hidden : LessonAction()
    /** The list starts over from its first page. */
    data object Reset : LessonAction()
    data class OpenLesson(val lesson: Lesson, val assignmentId: String) : LessonAction()
    data class ShowSales(val salesMode: SalesMode) : LessonAction()
}
