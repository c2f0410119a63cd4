package app.streak.rollover

import java.time.LocalTime
import java.time.ZoneId

/**
 * The user's streak rollover: the time of day a new streak day starts, in the user's zone.
 */
data class StreakRollover(val time: LocalTime, val zoneId: ZoneId)
