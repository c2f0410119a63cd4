/*
 * Provides the timed control for the count-down notification worker under its own unique-work
 * name.
 */
package app.work.scheduler

import androidx.work.WorkManager
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorker
import dagger.internal.Factory
import javax.inject.Provider
import work.factory.TimedWorkControl

/** The count-down notification's run (StreakCountDownWorker). */
class CountDownWorkSchedulerFactory(
    private val workManagerProvider: Provider<WorkManager>,
) : Factory<TimedWorkControl> {
    /**
     * Each call builds a new control on the WorkManager the provider gives.
     */
    override fun get(): TimedWorkControl =
        UniqueWorkControl(workManagerProvider.get(), "streak_count_down", StreakCountDownWorker::class.java)
}
