/*
 * Defines the one-shot commands emitted for the practice lessons fragment to carry out: navigating
 * to a lesson, sales, lesson search or level selection, and switching list item animations on or
 * off. The when in subscribeToActions handles every one of these subtypes.
 */
package practice.lessons

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.user.LevelNameDetails

sealed class PracticeLessonsAction {
    data class NavigateToLesson(val lessonArguments: LessonArguments) : PracticeLessonsAction()
    data class NavigateToSales(val salesMode: SalesMode) : PracticeLessonsAction()
    data class NavigateToLessonSearch(val screenType: PracticeLessonsType) : PracticeLessonsAction()
    data object EnableItemAnimations : PracticeLessonsAction()
    data object DisableItemAnimations : PracticeLessonsAction()
    data class NavigateToRendaTo(val actualLevelNameDetails: LevelNameDetails): PracticeLessonsAction()
}
