/*
 * Produces exactly one ChatbotAnswer for a command and emits it to the given collector. If the
 * session has an answer factory for the command's action, the answer is built locally from
 * learning results. Otherwise the command and text go to the sender's repository, and the reply is
 * converted with createAnswerFromModel.
 */
package app.chatbot2

import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import app.chatbot3.ChatbotResponseModel
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class SendChatbotMessageCoroutine(
    private val sender: BaseChatbotSession<Chatbot, ChatbotResponseModel>,
    private val type: ChatbotCommand,
    private val text: String,
    private val index: Int
) {
    suspend fun run(collector: FlowCollector<ChatbotAnswer>) {
        val override = sender.answerFactories[type.action]
        if (override != null) {
            // Suspends until the repository's flow yields its first non-null value.
            val learningResults = sender.userRepository.getLearningResults(100L).filterNotNull().first()
            val tutorialAnswer = override(learningResults, index, sender.chatbot)
            collector.emit(tutorialAnswer)
        } else {
            val model = sender.chatbotRepository.send(type, text, sender.chatbot)
            collector.emit(sender.createAnswerFromModel(model as ChatbotResponseModel))
        }
    }
}
