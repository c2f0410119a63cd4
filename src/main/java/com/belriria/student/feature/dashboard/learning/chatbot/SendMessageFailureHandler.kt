/*
 * On any failure, it calls the view model's updateCommand with the stored command and false,
 * whatever the throwable.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand

class SendMessageFailureHandler(
    private val message: ChatbotCommand,
    private val viewModel: ChatbotViewModelImpl
) {
    suspend operator fun invoke(throwable: Throwable) {
        viewModel.updateCommand(message, false)
    }
}
