/*
 * Forwards each chat item list to the wrapped collector only when it holds at least one item, so
 * empty lists never reach downstream.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

internal class FilterNotCollector(
    private val collector: FlowCollector<List<ChatItem>>,
) : FlowCollector<List<ChatItem>> {
    override suspend fun emit(list: List<ChatItem>) {
        if (list.isNotEmpty()) {
            collector.emit(list)
        }
    }
}
