package adapter

import androidx.recyclerview.widget.DiffUtil
import debuglessons.CheckableItem

/**
 * Rows of the debug lesson list: one row per lesson id; its check mark may change.
 */
class DebugLessonAdapter : DiffUtil.ItemCallback<CheckableItem>() {
    override fun areItemsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean =
        oldItem.typedLessonId.id == newItem.typedLessonId.id

    override fun areContentsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean = oldItem == newItem
}
