/*
 * Refreshes the streak widget and reschedules itself for just after the next rollover, which keeps
 * the widget updating day after day. When the initializer returns null, nothing is scheduled and
 * the chain stops until something else enqueues the work. The factory injects the scheduler and
 * initializer.
 */
package com.belriria.student.worker.streak.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import java.time.Instant
import app.streak.widget.StreakWidgetInitializer
import work.factory.TimedWorkControl
import work.factory.WorkerFactory

class StreakWidgetWorker(
    private val appContext: Context,
    params: WorkerParameters,
    private val workScheduler: TimedWorkControl,
    private val streakWidgetInitializer: StreakWidgetInitializer
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val streakData = streakWidgetInitializer.initialize()
            ?: return Result.success()

        // Every path returns success, so a failure here is only printed and never triggers a
        // WorkManager retry.
        try {
            // Run again shortly after the next rollover
            val nextRollover = streakData.nextRollover
                .plusSeconds(5)
                .toInstant()
                .toEpochMilli()

            val currentInstant = Instant.now().toEpochMilli()
            val interval = nextRollover - currentInstant

            // REPLACE keeps a single pending run. A zero or negative interval, where the rollover
            // target has already passed, schedules nothing.
            if (interval > 0) workScheduler.schedule(
                interval,
                ExistingWorkPolicy.REPLACE
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return Result.success()
    }

    class StreakWidgetWorkerFactory(
        private val workScheduler: TimedWorkControl,
        private val streakWidgetInitializer: StreakWidgetInitializer,
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker {
            return StreakWidgetWorker(appContext, params, workScheduler, streakWidgetInitializer)
        }
    }
}
