/*
 * Forwards lifecycle events from the owner to the ChatbotFragment's view model.
 */
package app.chatbot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

class ChatbotLifecycleObserver(
    private val fragment: ChatbotFragment
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // In Lifecycle.Event declaration order, ordinal 2 is ON_RESUME and 3 is ON_PAUSE; all
        // other events are ignored.
        when (event.ordinal) {
            2 -> fragment.viewModel.resetConversation()
            3 -> fragment.viewModel.dismissHint()
            else -> Unit
        }
    }
}
