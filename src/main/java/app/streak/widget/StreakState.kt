package app.streak.widget

import java.time.ZonedDateTime

/**
 * All state that can influence streak display and interactions.
 *
 * Streak color theme.
 * Streak count display / background
 * Time until next goal expires.
 *
 * @property displayCount value to show on screen
 * @property nextRollover time when next rollover is supposed to happen
 */
data class StreakState(
    val type: StreakType,
    val displayCount: Int,
    private val missed: Int,
    val nextRollover: ZonedDateTime
)
