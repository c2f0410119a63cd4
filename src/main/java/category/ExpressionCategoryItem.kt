package category

import com.belriria.student.model.practice.ExpressionCategory

/** A cell of the practice screen's category grid: a category, or a shimmer while loading. */
sealed class ExpressionCategoryItem {
    abstract val id: Long

    data class Category(override val id: Long, val category: ExpressionCategory) : ExpressionCategoryItem()

    data class Placeholder(override val id: Long) : ExpressionCategoryItem()
}
