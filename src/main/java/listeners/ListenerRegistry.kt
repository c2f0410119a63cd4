/*
 * Keeps a set of listeners, so adding a duplicate has no effect. Adding accepts only
 * ItemsChangeListener, while removal accepts any Listener. getListeners returns a copy, so callers
 * can iterate it while the registry changes.
 */
package listeners

import observers.ItemsChangeListener

abstract class ListenerRegistry : Observable {
    private val mutableListeners = mutableSetOf<Listener>()

    final override fun removeListener(listener: Listener) {
        mutableListeners.remove(listener)
    }

    fun addListener(listener: ItemsChangeListener) {
        mutableListeners.add(listener)
    }

    fun getListeners(): Set<Listener> = mutableListeners.toSet()
}
