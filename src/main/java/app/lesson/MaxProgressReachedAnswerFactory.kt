package app.lesson

import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import app.chatbot2.StandardChatbotSession
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User
import util.AnswerFactory

/**
 * Progress is at its maximum but goals are still open, so the choices are restart or close.
 */
internal class MaxProgressReachedAnswerFactory(val session: StandardChatbotSession) : AnswerFactory<User, Int, StandardChatbot, ChatbotAnswer> {

    override fun invoke(user: User, progress: Int, chatbot: StandardChatbot) =
        session.createAnswer(
            messageResIds = listOf(R.string.maxProgressReached),
            user = user,
            helpActions = session.helpActionsIfProgressMaxedOut,
            progress = progress,
            conversationPhase = ConversationPhase.OUTRO
        )
}
