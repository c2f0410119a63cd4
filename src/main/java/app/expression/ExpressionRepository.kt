/*
 * Declares the expression data operations (overall statistics, paged lists by list type, one
 * expression by id, and setting a favourite), each returning its result as an ActionFlow.
 */
package app.expression

import flow.ActionFlow
import app.lessons.ExpressionList
import app.lessons.PracticeExpressionsStatistics
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.expression.Expression

interface ExpressionRepository {
    fun getExpressionStatistics(): ActionFlow<PracticeExpressionsStatistics>
    /**
     * The page argument chooses which page of the selected list to load.
     */
    fun getExpressionsByType(
        type: ExpressionListType,
        page: Int,
    ): ActionFlow<ExpressionList>

    fun getExpression(id: Long): ActionFlow<Expression>
    fun favouriteExpression(id: Long, isFavourite: Boolean): ActionFlow<Expression>
}
