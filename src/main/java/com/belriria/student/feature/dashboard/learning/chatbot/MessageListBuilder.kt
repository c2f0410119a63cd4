/*
 * Computes the next chat list from the current list and an incoming item, with per-item rebuilding
 * delegated to the view model. A view-model check can clear the list, and the remove-typing marker
 * only strips typing indicators. Otherwise milestone and user items are rebuilt, and bot text and
 * image items are rebuilt only in the last position. Typing indicators are then dropped and the
 * incoming item is appended.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.BotImageMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatItem
import app.chatbot.ReachedMilestoneItem
import app.chatbot.RemoveTypingItem
import app.chatbot.UserMessageItem

/**
 * Rebuilds the message list when a new item arrives: existing items are mapped,
 * typing indicators are dropped and the new item is appended.
 */
class MessageListBuilder(private val viewModel: ChatbotViewModelImpl) {
    suspend operator fun invoke(messages: List<ChatItem>, lastMessage: ChatItem): List<ChatItem> {
        if (viewModel.shouldReturnEmpty(lastMessage)) {
            return emptyList()
        }
        if (lastMessage === RemoveTypingItem.REMOVE_TYPING) {
            return withoutTypingItems(messages)
        }
        val mapped = messages.mapIndexed { index, item ->
            mapIfNeeded(item, index == messages.lastIndex, lastMessage)
        }
        return withoutTypingItems(mapped) + lastMessage
    }

    private fun withoutTypingItems(messages: List<ChatItem>): List<ChatItem> {
        return messages.filterNot { it is BotTypingItem }
    }

    private suspend fun mapIfNeeded(item: ChatItem, isLast: Boolean, lastMessage: ChatItem): ChatItem {
        if (item is ReachedMilestoneItem) {
            return viewModel.buildReachedMilestone(item)
        }
        if (item is UserMessageItem) {
            return viewModel.buildUserMessage(item)
        }
        // The last position is counted before typing indicators are removed, so for [botText,
        // typing] the botText is not last and is kept unchanged.
        if (!isLast) {
            return item
        }
        if (item is BotTextMessage) {
            return viewModel.buildBotMessage(item, lastMessage)
        }
        return if (item is BotImageMessage) viewModel.buildBotMessage(item, lastMessage) else item
    }
}
