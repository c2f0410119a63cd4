/*
 * Exposes a Chatbot source as a flow of sessions. Collecting it collects the source through
 * MappedChatbotCollector, which builds one session per Chatbot value with the view model's
 * factory.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chatbot2.BaseChatbotSession
import app.settings.BillingClientWrapper

class MappedChatbotFlow(private val source: BillingClientWrapper<Chatbot>, private val viewModel: ChatbotViewModelImpl) : Flow<BaseChatbotSession<*, *>> {
    override suspend fun collect(collector: FlowCollector<BaseChatbotSession<*, *>>) {
        source.collect(MappedChatbotCollector(collector, viewModel))
    }
}
