/*
 * Each event is a single navigation request that the search screen acts on.
 */
package app.learning.factory

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode

/** One-off navigation from the lesson search to its screen. */
sealed class SearchLessonsAction {
    data object Back : SearchLessonsAction()
    data object Help : SearchLessonsAction()
    /**
     * Carries the sales mode the shop opens in.
     */
    data class OpenSales(val salesMode: SalesMode) : SearchLessonsAction()
    /**
     * Carries the arguments the lesson screen starts with.
     */
    data class OpenLesson(val lessonArguments: LessonArguments) : SearchLessonsAction()
}
