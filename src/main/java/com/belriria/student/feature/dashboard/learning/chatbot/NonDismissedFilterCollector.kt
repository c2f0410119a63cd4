/*
 * Forwards chatbot directives downstream except greetings, which are dropped when
 * GreetingRules.shouldSkipGreeting accepts the view model's settings. Every other directive type
 * passes.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import listener.ChatbotDirective
import greeting.GreetingRules
import kotlinx.coroutines.flow.FlowCollector

class NonDismissedFilterCollector(private val collector: FlowCollector<ChatbotDirective>, private val viewModel: ChatbotViewModelImpl) : FlowCollector<ChatbotDirective> {
    override suspend fun emit(value: ChatbotDirective) {
        // Greetings are dropped when the settings say so
        if (!(value is ChatbotDirective.Greeting && GreetingRules.shouldSkipGreeting(ChatbotViewModelImpl.getSettings(viewModel).settings))) {
            collector.emit(value)
        }
    }
}
