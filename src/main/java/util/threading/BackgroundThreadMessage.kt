/*
 * Builds the failure text for the background check, naming the current thread.
 */
package util.threading

import util.threading.ThreadEnforcer.ThreadChecks

internal object BackgroundThreadMessage : () -> String {
    override fun invoke(): String {
        return "Must be called on a background thread, was called on ${ThreadChecks.threadName}."
    }
}
