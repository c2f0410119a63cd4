/*
 * Copies each loading state it receives straight into the view model's loadingState, replacing the
 * previous value.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotLoadingState

internal class TranslatableTextClickedStateCollector(
    private val viewModel: ChatbotViewModelImpl,
) {
    suspend fun invokeSuspend(state: ChatbotLoadingState) {
        viewModel.loadingState.value = state
    }
}
