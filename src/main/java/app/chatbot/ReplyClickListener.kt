package app.chatbot

import android.view.View
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The user's message bubble tapped: its correction is offered (when the server flagged it).
 */
class ReplyClickListener(private val fragment: ChatbotFragment, private val item: UserMessageItem) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onUserMessageClicked(item)
    }
}
