/*
 * Provides a new EventBus on each get(). InstanceHolder shares one factory, not one bus.
 */
package app.events

import dagger.internal.Factory
import eventbus.EventBus

class EventBusFactory : Factory<EventBus> {
    override fun get(): EventBus = EventBus()

    object InstanceHolder {
        @JvmField
        val INSTANCE = EventBusFactory()
    }
}
