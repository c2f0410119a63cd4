/*
 * Maps speech recognition events to recording modes one for one. A Started event becomes
 * RECORDING, and every other event type becomes IDLE.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.speech.recognition.ChatbotEvent as ApiRequest

class SpeechStateCollector(private val collector: FlowCollector<ChatbotViewModelImpl.RecordingMode>) : FlowCollector<ApiRequest> {
    override suspend fun emit(value: ApiRequest) {
        collector.emit(if (value is ApiRequest.Started) ChatbotViewModelImpl.RecordingMode.RECORDING else ChatbotViewModelImpl.RecordingMode.IDLE)
    }
}
