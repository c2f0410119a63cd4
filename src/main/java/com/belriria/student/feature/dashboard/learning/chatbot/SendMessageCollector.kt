/*
 * Forwards each chatbot item from the send-message flow to the view model's handleSendMessageItem,
 * with the command and the userMessageId read anew per item.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatbotCommand
import model.ChatbotItem

internal class SendMessageCollector(
    private val viewModel: ChatbotViewModelImpl,
    private val command: ChatbotCommand,
) : FlowCollector<ChatbotItem> {
    override suspend fun emit(item: ChatbotItem) {
        val userMessageId = viewModel.userMessageId
        viewModel.handleSendMessageItem(item, userMessageId, command)
    }
}
