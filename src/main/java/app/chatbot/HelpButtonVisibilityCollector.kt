/*
 * Sets the help button container and the drag icon to the same visibility on each emitted Boolean:
 * true shows both, false hides both.
 */
package app.chatbot

import androidx.core.view.isVisible
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.flow.FlowCollector

class HelpButtonVisibilityCollector(
    private val chatbotFragment: ChatbotFragment
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        chatbotFragment.binding.helpButtonContainer.isVisible = value
        chatbotFragment.binding.dragIcon.isVisible = value
    }
}
