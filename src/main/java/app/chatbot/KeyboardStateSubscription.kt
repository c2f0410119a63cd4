package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Tells the input's view model whether the soft keyboard is open. completion is the caller's slot
 * for a continuation and is not used.
 */
class KeyboardStateSubscription(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.keyboardControl.state.collect {
            fragment.viewModel.setRecognizedSpeech(it)
        }
    }
}
