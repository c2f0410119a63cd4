/*
 * Passes each chatbot it receives downstream as only its language code, one emission per chatbot.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

class LanguageCodeCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Chatbot> {
    override suspend fun emit(value: Chatbot) {
        downstream.emit(value.languageCode)
    }
}
