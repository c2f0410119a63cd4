/*
 * Passes only on threads whose name starts with the Firebase background prefix.
 */
package util.threading

import util.threading.ThreadEnforcer.ThreadChecks

internal class BackgroundThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return ThreadChecks.threadName.startsWith("Firebase Background Thread #")
    }
}
