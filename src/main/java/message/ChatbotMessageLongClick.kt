package message

import android.view.View
import android.widget.TextView
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * A long press on a bot message's text: its translation is asked for, as a tap on a text message
 * does.
 */
class ChatbotMessageLongClick(private val fragment: ChatbotFragment, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        fragment.viewModel.onBotMessageClicked((view as TextView).text.toString())
        return true
    }
}
