/*
 * A continuation that also carries a coroutine context; its resume step rethrows a failed result
 * and otherwise returns the wrapped value as is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallbackWithContext(completion: Continuation<Any?>?, coroutineContext: CoroutineContext?) :
    ContinuationImpl(completion, coroutineContext) {
    // Rethrows a failed result, otherwise hands the value back unchanged
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Failure throws before getOrNull, so a null return only means a success that held null.
        result.throwOnFailure()
        return result.getOrNull()
    }
}
