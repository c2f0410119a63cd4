/*
 * Contract for an expression screen: the current expression and its favourite flag as state flows,
 * plus the user actions.
 */
package app.expression.viewmodel

import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

interface ExpressionViewModel {

    val expression: StateFlow<Expression?>
    val isFavourite: StateFlow<Boolean>

    fun setExpression(expression: Expression)
    fun onFavouriteButtonClicked()
    fun enableReplaceTranslationWithExpression()
}
