/*
 * Emits exactly one value, RecordingMode.IDLE, to whatever collector it is given, then returns.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

class SpeechRecognizerStateProducer() {
    suspend fun produce(collector: FlowCollector<ChatbotViewModelImpl.RecordingMode>) {
        collector.emit(ChatbotViewModelImpl.RecordingMode.IDLE)
    }
}
