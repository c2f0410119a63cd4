/*
 * Checks that DateTimeProvider.diff counts whole days between two millisecond times, and that
 * parse reads ISO-8601 UTC timestamps.
 */
package time

import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeProviderTest {
    private val provider = DateTimeProvider()

    @Test
    fun diffCountsWholeDays() {
        val now = provider.now()
        assertEquals(0L, provider.diff(now, now))
        // Two days is 2 × 24 × 3600 × 1000 = 172,800,000 ms; the L keeps the product in Long.
        assertEquals(2L, provider.diff(now, now + 2 * 24 * 3600 * 1000L))
    }

    @Test
    fun parseReadsServerTimestamps() {
        assertEquals(2026, provider.parse("2026-07-10T00:00:00Z").year)
    }
}
