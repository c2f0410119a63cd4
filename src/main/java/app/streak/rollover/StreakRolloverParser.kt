package app.streak.rollover

import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/**
 * Reads the user's round_of_streak: a time of day with an offset ("04:00+01:00"), optionally
 * followed by a zone id ("04:00 Europe/Budapest"); a bare time is in the device's zone.
 */
class StreakRolloverParser {

    fun parse(value: String): StreakRollover {
        val parts = value.trim().split(' ', limit = 2)
        if (parts.size == 2) return StreakRollover(LocalTime.parse(parts[0]), ZoneId.of(parts[1].trim()))
        return try {
            val offsetTime = OffsetTime.parse(parts[0])
            StreakRollover(offsetTime.toLocalTime(), offsetTime.offset)
        } catch (e: DateTimeParseException) {
            StreakRollover(LocalTime.parse(parts[0]), ZoneId.systemDefault())
        }
    }
}
