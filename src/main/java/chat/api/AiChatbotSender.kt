/*
 * Sends a chatbot command to the AI chatbot API as a speech request carrying the nonce and the
 * command text, or an empty string when the text is null.
 */
package chat.api

import api.ChatbotApi
import api.request.AiChatbotMessageRequest
import app.chatbot.ChatbotCommand
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot

public class AiChatbotSender(
    private val aiChatbotApi: ChatbotApi,
) : ChatbotSender<AiChatbot> {
    override suspend fun send(command: ChatbotCommand, nonce: String, chatbot: AiChatbot): Any? {
        return aiChatbotApi.postSpeech(AiChatbotMessageRequest(command.text ?: "", nonce))
    }
}
