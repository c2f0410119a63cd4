package chatbotui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.ChatItem
import app.chatbot.ChatbotItemFactory
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import ui.recyclerview.BindingViewHolder

/**
 * Makes the chat list's rows: ChatbotItemFactory picks each view type's layout and binds the row
 * through ChatbotListBinder.
 */
class MessageItemBinder(
    private val kind: Int,
    private val fragment: ChatbotFragment,
    private val recyclerView: RecyclerView
) : (ViewGroup, Int) -> BindingViewHolder<ChatItem> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(parent: ViewGroup, viewType: Int): BindingViewHolder<ChatItem> =
        ChatbotItemFactory(kind, fragment, recyclerView).invoke(parent, viewType) as BindingViewHolder<ChatItem>
}
