/*
 * Wraps a flow collector and forwards only StandardChatbot values to the delegate, silently
 * dropping every other emitted value.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import kotlinx.coroutines.flow.FlowCollector

class ReachedGoalFilterCollector<T>(
    val delegate: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is StandardChatbot) {
            delegate.emit(value)
        }
    }
}
