package chatbotui

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.subscribeToScreenState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The record button's pulse while the microphone listens (subscribeToScreenState). completion is
 * the caller's slot for a continuation and is not used.
 */
class SpeechLessonSubscription(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.subscribeToScreenState()
    }
}
