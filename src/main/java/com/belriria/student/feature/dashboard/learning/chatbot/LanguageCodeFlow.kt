/*
 * Turns a chatbot flow into a language-code flow; each collect call runs a fresh upstream
 * collection through LanguageCodeCollector.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanguageCodeFlow(private val upstream: Flow<Chatbot>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LanguageCodeCollector(collector))
    }
}
