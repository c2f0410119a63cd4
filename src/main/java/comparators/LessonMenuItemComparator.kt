package comparators

import androidx.recyclerview.widget.DiffUtil
import settingslist.FaqItem

/** Menu rows are the same row when they are the same kind of entry; their switch state is the content. */
class LessonMenuItemComparator : DiffUtil.ItemCallback<FaqItem>() {
    override fun areItemsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean = oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean = oldItem == newItem
}
