/*
 * Sends a ShowRecordingHint effect for each incoming event, whatever its value, but only when the
 * flag flow reads false and both the visible and enabled state flows read true.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.FlowCollector

class HintTriggerCollector(private val viewModel: ChatbotViewModelImpl) : FlowCollector<ChatbotViewModelImpl.ChatbotEvent> {
    override suspend fun emit(value: ChatbotViewModelImpl.ChatbotEvent) {
        if (!ChatbotViewModelImpl.getFlagFlow(viewModel).first()) {
            if (ChatbotViewModelImpl.getVisibleFlow(viewModel).value && viewModel.getEnabledFlow().value) {
                viewModel.effects.send(ChatbotEffect.ShowRecordingHint);
            }
        }
    }
}
