package expressions

import androidx.recyclerview.widget.DiffUtil

/** Rows of the expression list are the same row when they stand for the same expression (or placeholder). */
object ExpressionItemDiff : DiffUtil.ItemCallback<ExpressionItem>() {
    override fun areItemsTheSame(oldItem: ExpressionItem, newItem: ExpressionItem): Boolean = when {
        oldItem is ExpressionItem.Expression && newItem is ExpressionItem.Expression -> oldItem.id == newItem.id
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ExpressionItem, newItem: ExpressionItem): Boolean = oldItem == newItem
}
