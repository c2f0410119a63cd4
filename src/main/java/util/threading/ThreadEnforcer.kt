/*
 * Wraps a background and a blocking executor in TaskExecutor instances and offers static thread
 * assertions. backgroundTasks and backgroundCallbacks are two separate wrappers over the same
 * background executor, while blockingTasks uses the blocking one. Checks run through enforce,
 * which on failure only logs a debug message through the Crashlytics logger and does not throw, so
 * callers carry on.
 */
package util.threading

import java.util.concurrent.ExecutorService
import com.google.firebase.crashlytics.internal.Logger

class ThreadEnforcer(
    backgroundExecutorService: ExecutorService,
    blockingExecutorService: ExecutorService
) {

    companion object ThreadChecks {

        private var enforcement = false

        @JvmStatic
        fun disableEnforcement() {
            enforcement = false
        }

        @JvmStatic
        fun assertBackgroundThread() {
            enforce(
                BackgroundThreadCheck(),
                BackgroundThreadMessage
            )
        }

        /**
         * The message lambda runs only when the check fails; for example, assertBackgroundThread
         * on a thread named main logs that it was called on main.
         */
        fun enforce(check: () -> Boolean, checkMessage: () -> String) {
            if (check.invoke().not()) {
                Logger.getLogger().d(checkMessage.invoke(), null)
            }
        }

        /**
         * Read afresh on each access, so it names whichever thread is calling.
         */
        val threadName: String
            get() = Thread.currentThread().name
    }

    @JvmField
    val backgroundTasks = TaskExecutor(backgroundExecutorService)

    @JvmField
    val backgroundCallbacks = TaskExecutor(backgroundExecutorService)

    init {
        // A further background executor is created but not kept.
        TaskExecutor(backgroundExecutorService)
    }

    @JvmField
    val blockingTasks = TaskExecutor(blockingExecutorService)
}
