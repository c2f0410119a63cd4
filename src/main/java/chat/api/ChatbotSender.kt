/*
 * Declares how a command is sent to one kind of chatbot, with a nonce.
 */
package chat.api

import app.chatbot.ChatbotCommand
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

public interface ChatbotSender<T : Chatbot> {
    public suspend fun send(command: ChatbotCommand, nonce: String, chatbot: T): Any?
}
