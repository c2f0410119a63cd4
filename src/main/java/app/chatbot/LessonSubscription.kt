package app.chatbot

import app.lesson2.ChatbotConfig
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.coroutines.Continuation

/**
 * Hands the lesson's chatbot config (loaded by the lesson's shared view model) to the chat's view
 * model, which starts the conversation. completion is the caller's slot for a continuation and is
 * not used.
 */
class LessonSubscription(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.lesson.filterIsInstance<ChatbotConfig>().collect {
            fragment.viewModel.applyConfig(it)
        }
    }
}
