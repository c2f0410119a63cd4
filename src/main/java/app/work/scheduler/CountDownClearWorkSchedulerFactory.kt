/*
 * Provides the timed control for the count-down clearing worker under its own unique-work name.
 */
package app.work.scheduler

import androidx.work.WorkManager
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorker
import dagger.internal.Factory
import javax.inject.Provider
import work.factory.TimedWorkControl

/** The run that clears the count-down notification at the deadline (StreakCountDownClearWorker). */
class CountDownClearWorkSchedulerFactory(
    private val workManagerProvider: Provider<WorkManager>,
) : Factory<TimedWorkControl> {
    /**
     * Each call builds a new control; its name differs from the count-down's, so scheduling one
     * never replaces the other's pending run.
     */
    override fun get(): TimedWorkControl =
        UniqueWorkControl(workManagerProvider.get(), "streak_count_down_clear", StreakCountDownClearWorker::class.java)
}
