/*
 * Maps each chat list to its first item's showFixedAvatar flag; first() throws on an empty list,
 * so input must be non-empty.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

internal class MappedCollector(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<List<ChatItem>> {
    override suspend fun emit(list: List<ChatItem>) {
        collector.emit(list.first().showFixedAvatar)
    }
}
