/*
 * Handles each pair of chatbot directives according to the view model's current recording mode.
 * When the mode is idle, any pair other than a greeting followed by a question sends a ShowHelp
 * effect. When recording, the pair goes through PairFilter.create onto the view model's event
 * channel.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import listener.ChatbotDirective
import listener.PairFilter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.FlowCollector

class ConversationStateCollector(private val viewModel: ChatbotViewModelImpl) : FlowCollector<Pair<ChatbotDirective, ChatbotDirective>> {
    override suspend fun emit(value: Pair<ChatbotDirective, ChatbotDirective>) {
        // first() reads the mode at the moment the pair arrives and suspends until a mode value is
        // available.
        when (viewModel.getModeFlow().first()) {
            ChatbotViewModelImpl.RecordingMode.IDLE -> {
                val pair = value
                // A greeting followed by a question needs no help
                if (!(pair.first is ChatbotDirective.Greeting && pair.second is ChatbotDirective.Question)) {
                    viewModel.getEffects().send(ChatbotEffect.ShowHelp)
                }
            }
            ChatbotViewModelImpl.RecordingMode.RECORDING -> viewModel.getEventChannel().send(PairFilter.create(value))
        }
    }
}
