package eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.reflect.KClass

/**
 * App-wide bus: any part emits an event, every subscriber of its type gets it. Events are not
 * replayed; a subscriber sees only what is emitted after it subscribed.
 */
class EventBus {
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val events: SharedFlow<Any> = mutableEvents

    suspend fun emit(event: Any) {
        mutableEvents.emit(event)
    }

    /** Suspends for as long as the caller's coroutine runs, calling [onEvent] for each event of [type]. */
    suspend fun <T : Any> subscribe(type: KClass<T>, onEvent: suspend (T) -> Unit) {
        mutableEvents.filterIsInstance(type).collect { onEvent(it) }
    }

    suspend inline fun <reified T : Any> subscribe(noinline onEvent: suspend (T) -> Unit) {
        subscribe(T::class, onEvent)
    }
}
