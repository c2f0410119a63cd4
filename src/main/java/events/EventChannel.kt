package events

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off actions from a view model to its screen. Values sent while no screen collects wait in
 * the buffer; each value reaches one collector once, in the order sent.
 */
class EventChannel<T> : Flow<T>, AutoCloseable {
    private val channel = Channel<T>(Channel.UNLIMITED)
    private val flow = channel.receiveAsFlow()

    fun send(action: T) {
        channel.trySend(action)
    }

    fun sendEvent(action: T) = send(action)

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    override fun close() {
        channel.close()
    }
}

/** A channel closed with its owner, so the screen's collection ends when the view model is cleared. */
fun <T> eventChannel(owner: ViewModel): EventChannel<T> =
    EventChannel<T>().also { owner.addCloseable(it) }

/** The same, created by the view model that owns it. */
fun <T> ViewModel.createChannel(): EventChannel<T> = eventChannel(this)
