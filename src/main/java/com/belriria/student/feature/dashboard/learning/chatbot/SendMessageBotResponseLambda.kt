/*
 * Passes each chatbot value, with the stored command, to the view model's applyBotResponse, but
 * only when shouldApply was true.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand

internal class SendMessageBotResponseLambda(
    private val command: ChatbotCommand,
    private val viewModel: ChatbotViewModelImpl,
    private val shouldApply: Boolean,
) {
    suspend fun invokeSuspend(chatbot: Chatbot) {
        if (shouldApply) {
            viewModel.applyBotResponse(command, chatbot)
        }
    }
}
