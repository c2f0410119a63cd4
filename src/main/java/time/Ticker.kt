package time

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/** One second of a countdown or polling loop. */
class Ticker(private val periodMillis: Long = 1_000L) {
    suspend fun tick() = delay(periodMillis)

    /** A tick each period, without end. */
    fun flow(): Flow<Unit> = kotlinx.coroutines.flow.flow {
        while (true) {
            tick()
            emit(Unit)
        }
    }
}
