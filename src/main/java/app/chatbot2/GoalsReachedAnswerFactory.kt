/*
 * Builds the local outro answer for reaching the goals while progress is below the maximum. It
 * shows the single goalsReached message with the continue-or-close buttons, in the OUTRO phase,
 * and passes progress through unchanged.
 */
package app.chatbot2

import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User
import util.AnswerFactory

internal class GoalsReachedAnswerFactory(val session: StandardChatbotSession) : AnswerFactory<User, Int, StandardChatbot, ChatbotAnswer> {

    override fun invoke(user: User, progress: Int, chatbot: StandardChatbot) =
        session.createAnswer(
            messageResIds = listOf(R.string.goalsReached),
            user = user,
            helpActions = session.helpActionsIfProgressNotMaxedOut,
            progress = progress,
            conversationPhase = ConversationPhase.OUTRO
        )
}
