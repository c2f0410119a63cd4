/*
 * Reports every throwable as unhandled: the when has only an else branch, so it returns false.
 */
package app.evrarix.coroutines

import kotlinx.coroutines.flow.FlowCollector

internal class PollEmailVerificationErrorHandler {
    suspend operator fun invoke(flowCollector: FlowCollector<*>, throwable: Throwable): Boolean {
        return when (throwable) {
            else -> false
        }
    }
}
