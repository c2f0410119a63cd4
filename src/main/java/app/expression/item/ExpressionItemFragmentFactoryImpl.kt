/*
 * Builds the fragment with its empty constructor and attaches the expression as its arguments
 * bundle, which the system restores when it recreates the fragment.
 */
package app.expression.item

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.model.learning.expression.Expression

class ExpressionItemFragmentFactoryImpl : ExpressionItemFragmentFactory {
    override fun create(expression: Expression): ExpressionItemFragment = ExpressionItemFragment().apply {
        arguments = ExpressionItemFragmentArgs(expression).toBundle()
    }
}
