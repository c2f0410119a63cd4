package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import time.DateTimeProvider

/**
 * Passes a value on only when at least windowMillis have gone by since the last value passed on;
 * values inside the window are dropped.
 */
fun <T> Flow<T>.throttleFirst(windowMillis: Long, dateTimeProvider: DateTimeProvider): Flow<T> = flow {
    var lastEmitted: Long? = null
    collect { value ->
        val now = dateTimeProvider.now()
        val last = lastEmitted
        if (last == null || now - last >= windowMillis) {
            lastEmitted = now
            emit(value)
        }
    }
}
