package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.BotTextToSpeechItem
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel

/**
 * The bound reference ChatbotViewModel::onAudioIconClickedForMessage on receiver; arity, owner,
 * name, signature and flags describe it as the compiler's reference classes do.
 */
class BotTextToSpeechCallback(
    arity: Int,
    private val receiver: ChatbotViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (BotTextToSpeechItem) -> Unit {
    override fun invoke(item: BotTextToSpeechItem) {
        receiver.onAudioIconClickedForMessage(item)
    }
}
