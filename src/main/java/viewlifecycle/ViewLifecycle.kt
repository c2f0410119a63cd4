package viewlifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Runs block while the fragment's view exists; it is cancelled with the view. */
fun Fragment.launchOnView(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/**
 * Runs block each time the fragment's view is started, cancelling it when the view stops (so a
 * subscription does not animate a view that is not shown). completion is the caller's slot for
 * a continuation and is not used.
 */
class LifecycleBlockRunner(
    private val fragment: Fragment,
    private val block: suspend CoroutineScope.() -> Unit,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
