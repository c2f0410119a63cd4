/*
 * Lists the one-shot commands the expression list screen can be told to run: open a flash card, a
 * lesson, the sales screen or the shop, and switch list item animations off or on.
 */
package app.dashboard.expressionlist

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.learning.expression.Expression

sealed class ExpressionListAction {
    data class NavigateToFlashCardBottomSheet(val expression: Expression) : ExpressionListAction()
    data class NavigateToLesson(val lessonArguments: LessonArguments) : ExpressionListAction()
    data class NavigateToSales(val salesMode: SalesMode.FetchByPosition) : ExpressionListAction()
    data object NavigateToShop : ExpressionListAction()
    data object DisableItemAnimations : ExpressionListAction()
    data object EnableItemAnimations : ExpressionListAction()
}
