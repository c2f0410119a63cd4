package chatbotui

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Removes observer from the owner's lifecycle (the back stack entry outlives the chat's view). */
class RemoveLifecycleObserverAction(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver
) : () -> Unit {
    override fun invoke() {
        owner.lifecycle.removeObserver(observer)
    }
}
