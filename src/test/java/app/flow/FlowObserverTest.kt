/*
 * Checks that FlowObserver.observe ties a suspend block to an activity's started state. The block
 * counts each run, suspends until cancelled, and counts each cancellation in finally. The activity
 * is driven through create, start, stop and restart with Robolectric, and the main looper is idled
 * after each step. Each start must begin exactly one new run, and each stop must cancel the run in
 * progress.
 */
package app.flow

import androidx.activity.ComponentActivity
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowObserverTest {

    @Test
    fun anActivityCollectsWhileStartedAndAgainAfterARestart() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        var starts = 0
        var stops = 0
        // The block only ends by cancellation, so the stops count equals the number of runs
        // cancelled.
        FlowObserver.observe(controller.get()) {
            starts++
            try {
                awaitCancellation()
            } finally {
                stops++
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A created activity that has not been started does not run the block.
        assertEquals(0, starts)

        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, starts)

        // Stopping cancels the run, which makes its finally block count one stop.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stops)

        controller.start()
        shadowOf(Looper.getMainLooper()).idle()
        // A restart after a stop begins a second run.
        assertEquals(2, starts)

        // Destroying after the stop cancels the second run, for two runs and two cancellations in
        // total.
        controller.stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, stops)
    }
}
