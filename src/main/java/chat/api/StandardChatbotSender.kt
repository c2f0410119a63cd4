/*
 * Posts a chatbot command to a standard chatbot's own endpoint, passing the chatbot's partner and
 * the nonce as session id.
 */
package chat.api

import api.ArbitraryUrlApi
import api.request.ChatbotMessageRequest
import app.chatbot.ChatControlAction
import app.chatbot.ChatbotCommand
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot

public class StandardChatbotSender(
    private val chatbotApi: ArbitraryUrlApi,
) : ChatbotSender<StandardChatbot> {

    override suspend fun send(command: ChatbotCommand, nonce: String, chatbot: StandardChatbot): Any? {
        // A START_CONVERSATION action sends the fixed reset command and ignores any command text;
        // every other action sends the text, or an empty string when it is null.
        val text = when(command.action) {
            ChatControlAction.START_CONVERSATION -> START_CONVERSATION_COMMAND
            else -> command.text ?: ""
        }
        val partner = chatbot.partner
        // The target URL is built on each call from the chatbot's endpoint plus the fixed speech
        // script path.
        return chatbotApi.postToBaseUrl(ChatbotMessageRequest(message = text, chatBotPartner = partner, sessionId = nonce), chatbot.endpoint + "/WEBINTERFACE/SPEECH/api.php")
    }

    private companion object {
        // text sent instead of the command text when a conversation is started
        private const val START_CONVERSATION_COMMAND = "system reset"
    }
}
