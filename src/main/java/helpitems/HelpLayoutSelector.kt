package helpitems

import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem

/**
 * The help drawer's view type of an item (HelpItemBinder's layouts).
 */
class HelpLayoutSelector(private val kind: Int) : (HelpListItem) -> Int {
    override fun invoke(item: HelpListItem): Int = item.itemViewType
}
