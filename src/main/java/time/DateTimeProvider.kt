package time

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The app's clock and the date handling of server timestamps (ISO-8601 with offset).
 */
class DateTimeProvider {

    fun now(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Whole calendar days, in the device's zone, from [fromMillis] to [toMillis]. */
    fun diff(fromMillis: Long, toMillis: Long): Long {
        val zone = ZoneId.systemDefault()
        val from = java.time.Instant.ofEpochMilli(fromMillis).atZone(zone).toLocalDate()
        val to = java.time.Instant.ofEpochMilli(toMillis).atZone(zone).toLocalDate()
        return ChronoUnit.DAYS.between(from, to)
    }

    fun parse(date: String): OffsetDateTime = OffsetDateTime.parse(date)

    /** A server timestamp as a short local date, e.g. "12 Mar". */
    fun formatDate(date: String): String =
        parse(date).atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))
}
