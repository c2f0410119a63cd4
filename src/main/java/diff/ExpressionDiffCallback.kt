package diff

import androidx.recyclerview.widget.DiffUtil
import category.ExpressionCategoryItem

/** Cells of the category grid are the same when their ids are; a loaded category replaces its placeholder's content. */
class ExpressionDiffCallback : DiffUtil.ItemCallback<ExpressionCategoryItem>() {
    override fun areItemsTheSame(oldItem: ExpressionCategoryItem, newItem: ExpressionCategoryItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ExpressionCategoryItem, newItem: ExpressionCategoryItem) =
        oldItem == newItem
}
