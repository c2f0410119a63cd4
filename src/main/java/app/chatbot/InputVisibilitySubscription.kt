package app.chatbot

import androidx.core.view.isVisible
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The input bar shows while the user may answer (not during the tutorial's or the bot's turns).
 * completion is the caller's slot for a continuation and is not used.
 */
class InputVisibilitySubscription(
    private val fragment: ChatbotFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.inputEnabled.collect {
            fragment.binding.inputContainer.isVisible = it
        }
    }
}
