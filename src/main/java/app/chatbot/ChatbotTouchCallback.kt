package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel

/**
 * The bound reference ChatbotViewModel::onMessageListTouched on receiver (a message of the list
 * touched); arity, owner, name, signature and flags describe it as the compiler's reference
 * classes do.
 */
class ChatbotTouchCallback(
    arity: Int,
    private val receiver: ChatbotViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : () -> Unit {
    override fun invoke() {
        receiver.onMessageListTouched()
    }
}
