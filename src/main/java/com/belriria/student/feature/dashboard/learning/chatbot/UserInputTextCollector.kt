/*
 * For every text value received, emits USER_INPUT_TEXT_CHANGED on the view model's events and
 * discards the text itself.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

class UserInputTextCollector(private val viewModel: ChatbotViewModelImpl) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.events.emit(ChatbotViewModelImpl.ChatbotEvent.USER_INPUT_TEXT_CHANGED)
    }
}
