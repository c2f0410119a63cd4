/*
 * Wraps a flow of chat item lists so that every collection goes through FilterNotCollector, which
 * passes on only non-empty lists.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

internal class FilteredMessagesFlow(
    private val flow: Flow<List<ChatItem>>,
) : Flow<List<ChatItem>> {
    override suspend fun collect(collector: FlowCollector<List<ChatItem>>) {
        flow.collect(FilterNotCollector(collector))
    }
}
