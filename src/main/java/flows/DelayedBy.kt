package flows

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import time.DateTimeProvider

/**
 * Passes each value on no sooner than millis after the one before it (by the provider's clock);
 * the first goes at once.
 */
fun <T> Flow<T>.delayedBy(millis: Long, dateTimeProvider: DateTimeProvider): Flow<T> = flow {
    var lastPassed: Long? = null
    collect { value ->
        lastPassed?.let { delay(it + millis - dateTimeProvider.currentTimeMillis()) }
        lastPassed = dateTimeProvider.currentTimeMillis()
        emit(value)
    }
}
