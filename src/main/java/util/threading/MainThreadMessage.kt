/*
 * Builds the failure text for the main-thread check, naming the current thread.
 */
package util.threading

import util.threading.ThreadEnforcer.ThreadChecks

internal object MainThreadMessage : () -> String {
    override fun invoke(): String {
        return "Must not be called on a main thread, was called on ${ThreadChecks.threadName}."
    }
}
