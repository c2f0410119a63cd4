package app.chatbot

import android.view.View
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The speaker icon of a bot message: the message is read out.
 */
class ErrorReporter(private val fragment: ChatbotFragment, private val item: BotTextMessage) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onAudioIconClickedForMessage(item)
    }
}
