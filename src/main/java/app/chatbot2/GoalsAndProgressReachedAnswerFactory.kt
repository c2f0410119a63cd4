/*
 * Builds the local outro answer for reaching both goals and maximum progress. It shows the single
 * goalsAndProgressReached message with the restart-or-close buttons, in the OUTRO phase, and
 * passes the given progress through unchanged.
 */
package app.chatbot2

import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User
import util.AnswerFactory

internal class GoalsAndProgressReachedAnswerFactory(val session: StandardChatbotSession) : AnswerFactory<User, Int, StandardChatbot, ChatbotAnswer> {

    override fun invoke(user: User, progress: Int, chatbot: StandardChatbot) =
        session.createAnswer(
            messageResIds = listOf(R.string.goalsAndProgressReached),
            user = user,
            helpActions = session.helpActionsIfProgressMaxedOut,
            progress = progress,
            conversationPhase = ConversationPhase.OUTRO
        )

}
