package app.base

import com.belriria.student.network.error.ErrorModel
import com.belriria.student.network.error.toErrorKind
import com.belriria.student.network.error.BelririaServerError
import kotlinx.coroutines.delay

// Retries only connection failures and server errors, at most four times, waiting longer each time.
suspend fun retryDelayCheck(
    throwable: Throwable,
    count: Long
): Boolean {
    // count starts at 0, so calls with counts 0 to 3 retry and count 4 stops.
    if (
        count >= 4
        || (throwable.toErrorKind() != ErrorModel.ErrorKind.NetworkError && throwable !is BelririaServerError)
    ) return false

    // Waits 300, 750, 1150, then 1850 ms for count 3.
    delay(
        when (count) {
            0L -> 300L
            1L -> 750L
            2L -> 1150L
            else -> 1850L
        }
    )

    return true
}
