package app.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import flows.launchInViewLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lifecycle.observers

/**
 * Starts a screen's flow collection. A fragment collects with its view: the block stops with the
 * view and runs again for the next one. An activity collects while it is started.
 */
object FlowObserver {

    fun observe(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.launchInViewLifecycle(block)

    fun observe(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.observers(block)

    fun bind(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        observe(fragment, block)

    fun observeLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.observers(block)
}
