package app.work

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.belriria.student.worker.streak.widget.StreakWidgetWorker
import java.util.concurrent.TimeUnit
import widget.WidgetRefreshScheduler
import work.factory.TimedWorkControl

/**
 * The timed control of the streak widget's one-time redraw work (one pending run at a time).
 */
class WorkManagerHolder(private val workManager: WorkManager) : TimedWorkControl, WidgetRefreshScheduler {

    /** A request built elsewhere carries its own initial delay. */
    override fun schedule(delayMillis: Long, work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.REPLACE, work)
    }

    override fun schedule(delayMillis: Long, policy: ExistingWorkPolicy) {
        val work = OneTimeWorkRequestBuilder<StreakWidgetWorker>()
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniqueWork(UNIQUE_NAME, policy, work)
    }

    override fun schedule(delayMillis: Long, data: Data) {
        val work = OneTimeWorkRequestBuilder<StreakWidgetWorker>()
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()
        workManager.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.REPLACE, work)
    }

    /** The widgets show the streak as it stands now; the run books the next one itself. */
    override fun schedule() {
        schedule(0L, ExistingWorkPolicy.REPLACE)
    }

    override fun track(work: OneTimeWorkRequest) {
        workManager.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.KEEP, work)
    }

    override fun cancel() {
        workManager.cancelUniqueWork(UNIQUE_NAME)
    }

    companion object {
        const val UNIQUE_NAME = "streak_widget_refresh"
    }
}
