package avatarscroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.ChatItem

/**
 * Keeps the bot's avatar over the chat while the topmost visible message is one of the bot's
 * without an avatar of its own (ChatItem.showFixedAvatar); the avatar views are hidden otherwise.
 */
class StickyChatbotAvatarScrollListener : RecyclerView.OnScrollListener() {

    private var avatarViews: List<View> = emptyList()
    private var recyclerView: RecyclerView? = null

    fun attach(views: List<View>) {
        avatarViews = views
        update()
    }

    /** Evaluates the list again (after its items or the bot changed). */
    fun update() {
        val list = recyclerView ?: return
        val position = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val items = (list.adapter as? ListAdapter<*, *>)?.currentList ?: return
        val item = items.getOrNull(position) as? ChatItem
        val visibility = if (item != null && item.showFixedAvatar) View.VISIBLE else View.INVISIBLE
        avatarViews.forEach { it.visibility = visibility }
    }

    fun clear() {
        avatarViews = emptyList()
        recyclerView = null
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.recyclerView = recyclerView
        update()
    }
}
