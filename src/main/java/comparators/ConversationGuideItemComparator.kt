package comparators

import androidx.recyclerview.widget.DiffUtil
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem

/** Guide items are the same item when their ids (their texts' resources) are. */
class ConversationGuideItemComparator : DiffUtil.ItemCallback<ConversationGuideItem>() {
    override fun areItemsTheSame(oldItem: ConversationGuideItem, newItem: ConversationGuideItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ConversationGuideItem, newItem: ConversationGuideItem) = oldItem == newItem
}
