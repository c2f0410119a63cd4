/*
 * Handles a click on translatable text by setting the view model's loading state for the label,
 * then emitting TRANSLATABLE_LINK_CLICKED.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotLoadingState

internal class TranslatableTextClickedLambda(
    private val viewModel: ChatbotViewModelImpl,
    private val label: String,
    private val chatbot: Chatbot,
    private val originalText: String,
    private val translation: String,
) {
    suspend fun invokeSuspend() {
        viewModel.loadingState.value = ChatbotLoadingState(
            text = label,
            utterance = "                              ",
            isStandard = when (chatbot) {
                is AiChatbot -> false
                is StandardChatbot -> originalText != translation
            },
        )
        viewModel.uiEvents.emit(ChatbotViewModelImpl.UiEvent.TRANSLATABLE_LINK_CLICKED)
    }
}
