@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * The stdlib requires a non-null completion to carry EmptyCoroutineContext.
 */
internal class SuspendCallback(completion: Continuation<Any?>?) :
    RestrictedContinuationImpl(completion) {
    // Rethrows a failed result, otherwise hands the value back unchanged
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // Only success reaches here; a null value passes through.
        return result.getOrNull()
    }
}
