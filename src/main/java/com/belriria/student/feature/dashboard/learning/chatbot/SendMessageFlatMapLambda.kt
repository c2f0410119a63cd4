/*
 * For one chatbot, reads the current session, sequence number and response text, creates the
 * command from them and streams the error-processed result into the collector.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import app.chatbot.ChatbotCommand
import model.ChatbotItem

internal class SendMessageFlatMapLambda(
    private val command: ChatbotCommand,
    private val viewModel: ChatbotViewModelImpl,
) {
    suspend fun invokeSuspend(collector: FlowCollector<ChatbotItem>, chatbot: Chatbot) {
        // Each first() suspends until its flow has a value and takes only that single snapshot.
        val session = viewModel.sessionFlow.first()
        val version = viewModel.sequenceNumberFlow.first()
        val responseText = viewModel.responseTextFlow.first()
        val es = session.createCommand(command, version, responseText)

        collector.emitAll(
            viewModel.processErrors(es, SendMessageErrorHandler(viewModel, command))
        )
    }
}
