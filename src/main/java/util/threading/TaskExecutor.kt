package util.threading

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * One lane of work on a shared executor service: tasks given to it run on that service's threads.
 */
class TaskExecutor(val executorService: ExecutorService) : Executor {
    override fun execute(command: Runnable) {
        executorService.execute(command)
    }
}
