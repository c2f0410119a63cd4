/*
 * Runs a full send-message round: it may mark the bot's turn, then builds a pipeline over the
 * chatbot sessions and collects it. Each chatbot the session flow emits goes through OnEachFlow to
 * the bot-response step, then transformLatest starts the command-building step for it, cancelling
 * any earlier step still running, and every resulting item goes to SendMessageCollector.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot2.ChatbotSession
import flows.OnEachFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.transformLatest
import app.chatbot.ChatbotCommand
import model.ChatbotCommandState
import model.ChatbotItem

@OptIn(ExperimentalCoroutinesApi::class)
internal class SendMessageToBotLambda(
    private val command: ChatbotCommand,
    private val viewModel: ChatbotViewModelImpl,
    private val shouldApply: Boolean,
) {
    suspend fun invokeSuspend() {
        val lastCommand = viewModel.lastCommand()
        // The bot takes its round only when this message differs from the last one
        val updateState = command != lastCommand
        // When the command equals the last one, commandState is left unchanged.
        if (updateState) {
            viewModel.commandState.value = ChatbotCommandState.BOT_ROUND
        }
        val sessionFlow = ChatbotSession(viewModel.chatbotFlow(), 3)
        val botResponse = SendMessageBotResponseLambda(
            command = command,
            viewModel = viewModel,
            shouldApply = shouldApply,
        )
        val flatMap = SendMessageFlatMapLambda(
            command = command,
            viewModel = viewModel,
        )
        val flow = OnEachFlow(sessionFlow, { chatbot: Chatbot -> botResponse.invokeSuspend(chatbot) }, 1)
            .transformLatest<Chatbot, ChatbotItem> { chatbot -> flatMap.invokeSuspend(this, chatbot) }
        // This call suspends until the pipeline completes or is cancelled.
        flow.collect(
            SendMessageCollector(
                viewModel = viewModel,
                command = command,
            )
        )
    }
}
