/*
 * Turns a flow of speech recognition events into a flow of recording modes by collecting the
 * source through SpeechStateCollector, one mode per event.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.speech.recognition.ChatbotEvent as ApiRequest

class SpeechStateFlow(private val source: Flow<ApiRequest>) : Flow<ChatbotViewModelImpl.RecordingMode> {
    override suspend fun collect(collector: FlowCollector<ChatbotViewModelImpl.RecordingMode>) {
        source.collect(SpeechStateCollector(collector))
    }
}
