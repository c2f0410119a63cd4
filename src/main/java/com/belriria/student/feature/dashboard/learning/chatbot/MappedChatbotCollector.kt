/*
 * Turns each Chatbot value into a session through the view model's session factory and emits that
 * session downstream.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot2.BaseChatbotSession

class MappedChatbotCollector(private val collector: FlowCollector<BaseChatbotSession<*, *>>, private val viewModel: ChatbotViewModelImpl) : FlowCollector<Chatbot> {
    override suspend fun emit(value: Chatbot) {
        // The factory is looked up again for every value.
        val sessionFactory = ChatbotViewModelImpl.getSessionFactory(viewModel)
        collector.emit(sessionFactory.create(value))
    }
}
