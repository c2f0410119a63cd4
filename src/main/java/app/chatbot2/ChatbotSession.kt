/*
 * Contract for a chatbot session: sending a command yields an `ActionFlow`, a starter message is
 * exposed, and `Factory` creates the session for a given chatbot.
 */
package app.chatbot2

import flow.ActionFlow
import app.chatbot.ChatbotCommand
import app.chatbot.TutorialCommand
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

interface ChatbotSession {
    fun sendMessage(outgoingMessage: ChatbotCommand, index: Int, sessionId:String): ActionFlow<*>

    val randomStarterMessage: TutorialCommand

    interface Factory {
        fun create(chatbot: Chatbot): BaseChatbotSession<*, *>
    }
}
