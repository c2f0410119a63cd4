/*
 * Queues two timed jobs around the user's streak deadline, at most once per streak day: one starts
 * a count-down push and one clears it. schedule reads the cached user's rollover setting and works
 * out the current streak day and the deadline. It turns both times into delays from the clock and
 * records the day in prefs, so later calls on that day do nothing. cancel stops both jobs.
 */
package app.streak

import androidx.work.Data
import androidx.work.workDataOf
import app.core.time.Clock
import app.streak.prefs.StreakPrefsImpl
import user.repository.UserRepository
import work.factory.TimedWorkControl
import app.streak.rollover.RolloverCalculator
import app.streak.rollover.StreakRolloverParser
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorker
import java.time.Instant

internal class StreakCountDownSchedulerImpl(
    private val countDownScheduler: TimedWorkControl,
    private val countDownClearScheduler: TimedWorkControl,
    private val streakRolloverParser: StreakRolloverParser,
    private val userRepository: UserRepository,
    private val rolloverCalculator: RolloverCalculator,
    private val timeProvider: Clock,
    private val streakPrefs: StreakPrefsImpl
) : StreakCountDownScheduler {

    override suspend fun schedule() {
        val user = userRepository.getCachedUser()
        val roundOfStreak = user.roundOfStreak
        if (roundOfStreak.isNullOrEmpty()) return

        val rollover = streakRolloverParser.parse(roundOfStreak)
        val now = Instant.now().atZone(rollover.zoneId)
        val streakDay = rolloverCalculator.streakDay(now, rollover)

        val lastRefreshDay = streakPrefs.getCountDownPushLastRefreshDay()
        if (lastRefreshDay != null && streakDay == lastRefreshDay) return

        // The count-down starts 5 hours before the streak deadline and is cleared at the deadline.
        val nextRollover48h = rolloverCalculator.rolloverTime(rollover).plusHours(48L)
        // Example: with rollover time T, the clear job fires at T+48h and the count-down at T+43h,
        // and the worker receives T+48h in millis as its target.
        val target = nextRollover48h.minusHours(5L)

        val nowMillis = timeProvider.timeMillis()
        val countDownDelay = target.toInstant().toEpochMilli() - nowMillis
        val clearDelay = nextRollover48h.toInstant().toEpochMilli() - nowMillis

        val countDownTargetData = workDataOf(StreakCountDownWorker.TARGET_MILLIS to nextRollover48h.toInstant().toEpochMilli())
        countDownScheduler.schedule(delayMillis = countDownDelay, data = countDownTargetData)
        countDownClearScheduler.schedule(delayMillis = clearDelay, data = Data.EMPTY)
        
        // Stored only after both jobs are queued, so an exception above leaves the day unrecorded
        // and the next call tries again.
        streakPrefs.setCountDownPushLastRefreshDay(streakDay)
    }

    /**
     * The stored refresh day is kept, so a later schedule on the same streak day returns early
     * without queuing again.
     */
    override fun cancel() {
        countDownScheduler.cancel()
        countDownClearScheduler.cancel()
    }
}
