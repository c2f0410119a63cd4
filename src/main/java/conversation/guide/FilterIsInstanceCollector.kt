/*
 * Passes only Close actions to the downstream collector and silently drops any other value,
 * including null.
 */
package conversation.guide

import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector(private val downstream: FlowCollector<ConversationGuideAction.Close>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ConversationGuideAction.Close) {
            downstream.emit(value)
        }
    }
}
