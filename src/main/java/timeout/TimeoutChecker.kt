package timeout

import android.os.Handler
import android.os.Looper

/**
 * Reports the recognition service as unavailable when it gives no sign of life (audio level,
 * result or error) within timeoutMillis of start; every reset() cancels the pending report.
 */
class TimeoutChecker(private val timeoutMillis: Long = 5000L) {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun start(control: SpeechControl) {
        reset()
        val report = Runnable {
            pending = null
            control.reportServiceUnavailable()
        }
        pending = report
        handler.postDelayed(report, timeoutMillis)
    }

    fun reset() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }
}
