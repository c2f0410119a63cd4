/*
 * Holds one fixed chatbot event and emits it to the given collector once per emitTo call.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

class StateEmitter(private val event: ChatbotViewModelImpl.ChatbotEvent) {
    suspend fun emitTo(collector: FlowCollector<ChatbotViewModelImpl.ChatbotEvent>) {
        collector.emit(event)
    }
}
