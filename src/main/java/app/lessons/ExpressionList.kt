package app.lessons

import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory

/** One loaded page of an expression list. */
data class ExpressionList(
    val hasNextPage: Boolean,
    val expressions: List<Expression>,
    val category: ExpressionCategory?,
    val status: AvailabilityStatus,
)
