/*
 * Creates an ExpressionItemFragment for a given Expression, so callers never build its argument
 * bundle themselves.
 */
package app.expression.item

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.model.learning.expression.Expression

interface ExpressionItemFragmentFactory {
    fun create(expression: Expression): ExpressionItemFragment
}
