/*
 * Passes only BOT_SENT_A_MESSAGE and HELP_OPENED events on to the wrapped collector and silently
 * drops every other event.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

class BotMessageFilterCollector(private val collector: FlowCollector<ChatbotViewModelImpl.ChatbotEvent>) : FlowCollector<ChatbotViewModelImpl.ChatbotEvent> {
    override suspend fun emit(value: ChatbotViewModelImpl.ChatbotEvent) {
        // Any other event, such as NONE, is dropped without being forwarded.
        if (value == ChatbotViewModelImpl.ChatbotEvent.BOT_SENT_A_MESSAGE || value == ChatbotViewModelImpl.ChatbotEvent.HELP_OPENED) {
            collector.emit(value);
        }
    }
}
