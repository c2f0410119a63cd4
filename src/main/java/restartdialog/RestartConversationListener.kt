package restartdialog

import android.os.Bundle
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * The restart dialog's answer: the conversation starts over when the user confirmed.
 */
class RestartConversationListener(private val fragment: ChatbotFragment, private val kind: Int) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getString("restart_conversation_bundle_key") == "restart_conversation_result") {
            fragment.viewModel.restartConversation()
        }
    }
}
