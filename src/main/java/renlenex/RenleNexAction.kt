/*
 * One-shot commands from the transcript view model; navigation carries the expression to show.
 */
package renlenex

import com.belriria.student.model.learning.expression.Expression

sealed class RenleNexAction {
    data class NavigateToFlashCardBottomSheet(val expression: Expression) : RenleNexAction()
}
