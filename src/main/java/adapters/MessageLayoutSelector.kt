package adapters

import app.chatbot.ChatItem

/**
 * The chat list's view type of an item: its own itemViewType (the layouts ChatbotItemFactory maps).
 */
class MessageLayoutSelector(private val kind: Int) : (ChatItem) -> Int {
    override fun invoke(item: ChatItem): Int = item.itemViewType
}
