/*
 * Wraps a source event flow so that each collection runs through BotMessageFilterCollector, which
 * leaves only bot-message and help-opened events.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BotMessageFilterFlow(private val source: Flow<ChatbotViewModelImpl.ChatbotEvent>) : Flow<ChatbotViewModelImpl.ChatbotEvent> {
    override suspend fun collect(collector: FlowCollector<ChatbotViewModelImpl.ChatbotEvent>) {
        source.collect(BotMessageFilterCollector(collector));
    }
}
