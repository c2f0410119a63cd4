package coroutine.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for restricted suspend coroutines, which must run
 * in the empty coroutine context.
 */
internal abstract class RestrictedContinuationImpl(
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    init {
        // Compared by identity, so only the EmptyCoroutineContext object passes; a null completion
        // is allowed.
        require(completion === null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    /**
     * Always empty, consistent with the check above.
     */
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
