/*
 * Collector that forwards a value only when shouldContinue() reports false for it as a Pair.
 */
package app.chatbot

import kotlinx.coroutines.flow.FlowCollector
import listener.shouldContinue

class NotPairFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value must be a Pair, or this cast fails.
        val pair = value as Pair<*, *>
        if (!pair.shouldContinue()) {
            downstream.emit(value)
        }
    }
}
