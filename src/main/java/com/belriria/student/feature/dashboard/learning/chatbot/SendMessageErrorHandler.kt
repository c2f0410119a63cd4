/*
 * Configures error handling for sending a message by reporting under the key sendMessageToBot with
 * a SendMessageFailureHandler bound to the view model and command.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import base.ExpressionError
import app.chatbot.ChatbotCommand

internal class SendMessageErrorHandler(
    private val viewModel: ChatbotViewModelImpl,
    private val command: ChatbotCommand,
) : (ExpressionError.Builder) -> Unit {
    override operator fun invoke(builder: ExpressionError.Builder) {
        builder.report(
            key = "sendMessageToBot",
            onFailure = SendMessageFailureHandler(
                viewModel = viewModel,
                message = command,
            ),
        )
    }
}
