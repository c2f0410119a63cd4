/*
 * Chooses a session per chatbot subtype. Standard chatbots get `StandardChatbotSession` with the
 * standard sender, AI chatbots get `AiChatbotReplyBuilder` with the AI sender, and both share the
 * user repository and resource provider. Because the `when` expression has no `else`, the compiler
 * requires these two branches to cover every `Chatbot` subtype.
 */
package app.chatbot2

import resources.ResourceProvider
import app.chatbot2.ChatbotSession.Factory
import chat.api.AiChatbotSender
import chat.api.StandardChatbotSender
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import user.repository.UserRepository

class DefaultChatbotSessionFactory(
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceProvider,
    private val standardChatbotRepository: StandardChatbotSender,
    private val aiChatbotRepository: AiChatbotSender
) : Factory {

    override fun create(chatbot: Chatbot) = when (chatbot) {
        is StandardChatbot -> StandardChatbotSession(userRepository, standardChatbotRepository, chatbot, resourceProvider)
        is AiChatbot -> AiChatbotReplyBuilder(userRepository, aiChatbotRepository, chatbot, resourceProvider)
    }
}
