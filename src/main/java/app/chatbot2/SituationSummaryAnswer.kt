/*
 * Answers the situation-summary action locally with one message, which is the summary of the
 * chatbot given at construction. The owning AiChatbotReplyBuilder builds it in the tutorial phase
 * with zero progress and no help actions, and the index and currentChatbot arguments are not used.
 */
package app.chatbot2

import util.AnswerFactory
import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import app.chatbot.MessageType
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.user.User

class SituationSummaryAnswer(
    private val chatbot: AiChatbot,
    private val owner: AiChatbotReplyBuilder
) : AnswerFactory<User, Int, AiChatbot, ChatbotAnswer> {
    override fun invoke(user: User, index: Int, currentChatbot: AiChatbot): ChatbotAnswer {
        return owner.createAnswer(
            user = user,
            helpActions = emptyList(),
            progress = 0,
            messages = listOf(chatbot.situationSummary),
            conversationPhase = ConversationPhase.TUTORIAL,
            messageType = MessageType.SituationSummary
        )
    }
}
