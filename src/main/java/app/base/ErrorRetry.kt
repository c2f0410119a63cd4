package app.base

import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import lifecycle.FragmentChecks
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

private const val MAX_RETRY_ATTEMPTS = 4

private val errorMutex = Mutex()

// Current active error handlers
private val activeErrors = ConcurrentHashMap<String, MutableList<ErrorModel>>()

// Keep track of which group keys were suppressed from displaying in background
private val backgroundSuppressedGroups = Collections.synchronizedSet(mutableSetOf<String>())

/**
 * Business logic - Clears errors for a specific endpoint without running them.
 * Just removes them from the active errors map.
 */
fun clearErrors(retryGroupKey: String) {
    // The key stays in the map with an empty list; an unknown key is a no-op.
    activeErrors[retryGroupKey]?.clear()
}

/**
 * Returns the live map, so changes by callers affect all handlers.
 */
fun getActiveErrors(): ConcurrentHashMap<String, MutableList<ErrorModel>> = activeErrors


/**
 * Locks the error mutex, unless [FragmentChecks.isInForeground] holds outside of error handling tests.
 */
suspend fun lockErrorMutex() {
    val isInForeground = if (System.getProperty("isRunningInErrorHandlingTest") != "true") {
        FragmentChecks.isInForeground()
    } else false

    // In the foreground no lock is taken; under the error handling test property the lock is
    // always taken.
    if (!isInForeground) {
        errorMutex.lock()
    }
}

fun suppressBackgroundGroup(retryGroupKey: String) {
    backgroundSuppressedGroups.add(retryGroupKey)
}


/**
 * Runs the handler of the first active error for an endpoint without clearing it.
 */
suspend fun runFirstErrorHandler(retryGroupKey: String) {
    // Runs the plain handler, not the retry handler, and leaves the list intact; a missing or
    // empty key does nothing.
    val errorModel = activeErrors[retryGroupKey]?.toList().orEmpty().firstOrNull()
    errorModel?.handler?.invoke(errorModel.throwable)
}

/**
 * UI action - Clears and runs all error handlers for a specific endpoint.
 */
suspend fun runAllErrorHandlers(retryGroupKey: String) {
    // Snapshot then clear, so the list is already empty while retry handlers run; an error a
    // handler adds for the same key stays for the next round.
    val errorsToRun = activeErrors[retryGroupKey]?.toList().orEmpty()
    activeErrors[retryGroupKey]?.clear()

    errorsToRun.forEach { errorModel ->
        errorModel.retryHandler?.invoke(errorModel.throwable)
    }
}

/**
 * Releases control - Unlocks the mutex.
 */
fun unlockErrorMutex() {
    // Unlocks only a held mutex, so an unmatched call does not throw. A lock taken in the
    // background is still released after the app has moved to the foreground.
    if (errorMutex.isLocked)
        errorMutex.unlock()
}

/**
 * Retries any endpoints suppressed from background error display.
 */
fun retrySuppressedBackgroundErrors(scope:CoroutineScope) {
    // Copy and clear under the set's own lock, since iterating a synchronized set needs it; keys
    // added afterwards wait for the next call.
    val groups = synchronized(backgroundSuppressedGroups) {
        val copy = backgroundSuppressedGroups.toList()
        backgroundSuppressedGroups.clear()
        copy
    }

    scope.launch {
        groups.forEach { retryGroupKey ->
            runAllErrorHandlers(retryGroupKey)
        }
    }
}
