package events

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Calls back the subscribers of an event type when such an event is published.
 */
class EventBus {

    private val subscribers = CopyOnWriteArrayList<Pair<PendingEventParams<*>, () -> Unit>>()

    fun subscribe(key: PendingEventParams<*>, onEvent: () -> Unit) {
        subscribers += key to onEvent
    }

    fun unsubscribe(key: PendingEventParams<*>) {
        subscribers.removeAll { it.first == key }
    }

    fun publish(event: AnalyticsEvent) {
        subscribers.filter { it.first.typeClass.isInstance(event) }.forEach { it.second() }
    }
}
