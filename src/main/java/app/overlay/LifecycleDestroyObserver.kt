/*
 * Lifecycle observer that calls the supplied action when the observed lifecycle sends ON_DESTROY
 * and ignores every other event.
 */
package app.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleDestroyObserver(private val onDestroyAction: () -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroyAction()
        }
    }
}
