/*
 * Collector that passes only ChatbotEvent.AnswerEvent values downstream and drops every other
 * value, whatever T is.
 */
package app.chatbot

import app.speech.recognition.ChatbotEvent
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ChatbotEvent.AnswerEvent) downstream.emit(value)
    }
}
