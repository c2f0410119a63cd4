/*
 * Turns the non-empty chat lists of a FilteredMessagesFlow into the showFixedAvatar value of each
 * list's first item.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedBooleanFlow(
    private val flow: FilteredMessagesFlow
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(MappedCollector(collector))
    }
}
