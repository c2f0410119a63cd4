package scheduler

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.work.WorkManagerHolder
import com.belriria.student.worker.streak.widget.StreakWidgetWorker
import java.util.concurrent.TimeUnit

/**
 * Daily redraw of the streak widgets while one is on the home screen; each run also books the
 * one after the next rollover (WorkManagerHolder).
 */
class StreakWorkScheduler(private val workManager: WorkManager) {

    fun schedule(constraints: Constraints, policy: ExistingPeriodicWorkPolicy) {
        val work = PeriodicWorkRequestBuilder<StreakWidgetWorker>(1, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniquePeriodicWork(UNIQUE_NAME, policy, work)
    }

    /** The last widget is gone: neither the daily run nor the rollover run is needed. */
    fun cancel() {
        workManager.cancelUniqueWork(UNIQUE_NAME)
        WorkManagerHolder(workManager).cancel()
    }

    companion object {
        const val UNIQUE_NAME = "streak_widget_daily"
    }
}
