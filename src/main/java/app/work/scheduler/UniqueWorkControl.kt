/*
 * Wraps WorkManager's unique one-time work for one worker class: every schedule and track call
 * enqueues under the same name, so the policy decides whether a new request replaces a pending one
 * or yields to it.
 */
package app.work.scheduler

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import work.factory.TimedWorkControl

/**
 * The timed control of one worker's one-time run, kept as unique work under [uniqueName] (one
 * pending run at a time).
 */
class UniqueWorkControl(
    private val workManager: WorkManager,
    private val uniqueName: String,
    private val workerClass: Class<out ListenableWorker>,
) : TimedWorkControl {

    /**
     * delayMillis is not used here; the prebuilt request keeps its own initial delay.
     */
    override fun schedule(delayMillis: Long, work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, work)
    }

    /**
     * The caller picks the policy: with KEEP, an already pending run stays and this one is
     * dropped.
     */
    override fun schedule(delayMillis: Long, policy: ExistingWorkPolicy) {
        workManager.enqueueUniqueWork(uniqueName, policy, request(delayMillis, Data.EMPTY))
    }

    override fun schedule(delayMillis: Long, data: Data) {
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request(delayMillis, data))
    }

    /**
     * KEEP: if a run is already pending under the name, this request is discarded.
     */
    override fun track(work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, work)
    }

    override fun cancel() {
        workManager.cancelUniqueWork(uniqueName)
    }

    /**
     * With delayMillis 60000, the run becomes eligible one minute after it is enqueued.
     */
    private fun request(delayMillis: Long, data: Data): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()
}
