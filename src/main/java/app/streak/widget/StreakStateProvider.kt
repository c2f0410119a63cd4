/*
 * Builds a StreakState from the last refresh day, stored day counter and parsed rollover, asking
 * the calculator for the missed count and the next rollover time.
 */
package app.streak.widget

import app.streak.rollover.RolloverCalculator
import app.streak.rollover.StreakRollover

class StreakStateProvider(private val calculator: RolloverCalculator, private val rules: StreakRules) {

    /**
     * Does the necessary computation to determine streak state.
     *
     * @param rollover parsed rollover
     */
    fun createState(lastRefreshDay: Long?, dayCounter: Int?, rollover: StreakRollover): StreakState {
        val missed = calculator.missedCount(lastRefreshDay, rollover)

        val type = when {
            // Up to 1 missed stays active, exactly 2 is danger, and 3 or more is inactive.
            missed <= 1 -> StreakType.ACTIVE_STREAK
            missed == 2 -> StreakType.DANGER_STREAK
            else -> StreakType.INACTIVE_STREAK
        }

        val nextRolloverTime = calculator.nextRolloverTime(rollover)

        // A null day counter is shown as 0.
        return StreakState(type, dayCounter ?: 0, missed, nextRolloverTime)
    }
}
