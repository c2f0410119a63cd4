/*
 * Wraps a directive flow so that each collection passes through NonDismissedFilterCollector, which
 * drops greetings whenever the view model's settings call for skipping them.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import listener.ChatbotDirective
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonDismissedFilterFlow(private val source: Flow<ChatbotDirective>, private val viewModel: ChatbotViewModelImpl) : Flow<ChatbotDirective> {
    override suspend fun collect(collector: FlowCollector<ChatbotDirective>) {
        source.collect(NonDismissedFilterCollector(collector, viewModel))
    }
}
