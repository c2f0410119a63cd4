package expressions

import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType

/** A row of the expression list: an expression, the divider after it, or a loading or empty row. */
sealed class ExpressionItem {

    /** The row layout of each kind of item; the next page's spinner is a shimmering row too. */
    val layoutId: Int
        get() = when (this) {
            is Expression -> R.layout.item_expression
            is Divider -> R.layout.item_expression_divider
            is Skeleton, Loading -> R.layout.item_expression_shimmer
            is Empty -> R.layout.item_expression_empty
        }

    data class Expression(
        val id: Long,
        val expression: com.belriria.student.model.learning.expression.Expression,
    ) : ExpressionItem()

    /** Skeletons are followed by shimmering dividers. */
    data class Divider(val isShimmer: Boolean) : ExpressionItem()

    /** A placeholder row while the first page loads. */
    data class Skeleton(val id: Long) : ExpressionItem()

    /** What the list shows when it holds nothing, worded by its type. */
    data class Empty(val type: ExpressionListType) : ExpressionItem()

    /** Below the list while its next page loads. */
    data object Loading : ExpressionItem()
}
