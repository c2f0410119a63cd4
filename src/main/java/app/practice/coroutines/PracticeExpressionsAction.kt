/*
 * One-shot commands that the practice expressions view model emits on its actions flow;
 * ActionHandler in SubscribeToActionsContinuation turns each subclass into a binding change or a
 * navigation.
 */
package app.practice.coroutines

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode

sealed class PracticeExpressionsAction {
    /**
     * Handled by installing NoAnimationItemAnimator; DisableItemAnimations removes the animator
     * entirely.
     */
    data object EnableItemAnimations : PracticeExpressionsAction()
    data object DisableItemAnimations : PracticeExpressionsAction()
    data class NavigateToExpressionList(val type: ExpressionListType)  : PracticeExpressionsAction()
    data object NavigateToExpressionStrengthInfo : PracticeExpressionsAction()
    data class NavigateToSales(val salesMode: SalesMode) : PracticeExpressionsAction()
    data class NavigateToLesson(val lessonArguments: LessonArguments) : PracticeExpressionsAction()
}
