/*
 * Lifecycle observer that acts only on onStart, passing its coroutine scope to
 * retrySuppressedBackgroundErrors each time the owner starts; every other callback is left empty.
 */
package dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.retrySuppressedBackgroundErrors
import kotlinx.coroutines.CoroutineScope

class ScopeLifecycleObserver(private val coroutineScope: CoroutineScope) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }
    override fun onDestroy(owner: LifecycleOwner) {
    }
    override fun onPause(owner: LifecycleOwner) {
    }
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, including each return to the foreground, not only the first one.
        retrySuppressedBackgroundErrors(coroutineScope)
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
