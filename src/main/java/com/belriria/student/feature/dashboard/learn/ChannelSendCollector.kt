package com.belriria.student.feature.dashboard.learn

import events.EventChannel
import kotlinx.coroutines.flow.FlowCollector

// Emits each value to the given EventChannel. Implements FlowCollector<T> for any channel
private class ChannelSendCollector<T>(
    private val channel: EventChannel<T>
) : FlowCollector<T> {

    /**
     * The upstream flow waits for send to return before it produces its next value.
     */
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
