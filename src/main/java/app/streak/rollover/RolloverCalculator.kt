package app.streak.rollover

import app.core.time.Clock
import java.time.Instant
import java.time.ZonedDateTime

/**
 * Streak days begin at the rollover time: a streak day is the epoch day of the date on which
 * the current day's rollover fell.
 */
class RolloverCalculator(private val clock: Clock) {

    private fun now(rollover: StreakRollover): ZonedDateTime =
        Instant.ofEpochMilli(clock.timeMillis()).atZone(rollover.zoneId)

    /** The streak day [now] falls in. */
    fun streakDay(now: ZonedDateTime, rollover: StreakRollover): Long =
        lastRollover(now.withZoneSameInstant(rollover.zoneId), rollover).toLocalDate().toEpochDay()

    /** The latest rollover at or before now: the start of the current streak day. */
    fun rolloverTime(rollover: StreakRollover): ZonedDateTime = lastRollover(now(rollover), rollover)

    fun nextRolloverTime(rollover: StreakRollover): ZonedDateTime = rolloverTime(rollover).plusDays(1)

    /** Rollovers passed since the streak day of [lastRefreshDay] (the last lesson's start, epoch ms); never refreshed counts as lost. */
    fun missedCount(lastRefreshDay: Long?, rollover: StreakRollover): Int {
        if (lastRefreshDay == null) return Int.MAX_VALUE
        val lastDay = streakDay(Instant.ofEpochMilli(lastRefreshDay).atZone(rollover.zoneId), rollover)
        return (streakDay(now(rollover), rollover) - lastDay).coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
    }

    private fun lastRollover(now: ZonedDateTime, rollover: StreakRollover): ZonedDateTime {
        val today = now.toLocalDate().atTime(rollover.time).atZone(rollover.zoneId)
        return if (today.isAfter(now)) today.minusDays(1) else today
    }
}
