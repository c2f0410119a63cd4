/*
 * Watches adapter insertions and asks the fragment to scroll whenever items are inserted; the
 * inserted range is ignored.
 */
package app.chatbot

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

class ChatScrollObserver(
    val recyclerView: RecyclerView,
    val chatbotFragment: ChatbotFragment
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Posting to the main looper runs the scroll on the main thread later, rather than inside
        // the adapter notification.
        Handler(Looper.getMainLooper()).post {
            chatbotFragment.scrollToPosition()
        }
    }
}
