package time

import kotlinx.coroutines.delay

/** One second of a countdown or polling loop. */
class Ticker(private val periodMillis: Long = 1_000L) {
    suspend fun tick() = delay(periodMillis)
}
