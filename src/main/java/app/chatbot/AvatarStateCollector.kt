/*
 * On each emitted Boolean, calls update on the fragment's sticky avatar scroll listener; the value
 * itself is ignored.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.flow.FlowCollector

class AvatarStateCollector(
    private val chatbotFragment: ChatbotFragment
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        chatbotFragment.stickyChatbotAvatarScrollListener.update()
    }
}
