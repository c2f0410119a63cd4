/*
 * Sets the music stream of Robolectric's AudioManager to zero and to its maximum and reads the
 * low-volume monitor's volumeLevel after each. It then checks that the low-volume notice counts as
 * not shown until it is marked as shown.
 */
package audioplayer

import android.app.Application
import android.content.Context
import android.media.AudioManager
import app.audio.LowVolumeMonitorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemVolumeMonitorTest {

    @Test
    fun volumeIsTheMusicStreamsShareAndTheNoticeIsShownOnce() {
        val audioManager = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val monitor = LowVolumeMonitorFactory { audioManager }.get()
        // The maximum is read from the manager instead of being fixed, so the full-volume step
        // holds for any stream range.
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Zero volume reads as 0f and the maximum reads as 1f, so volumeLevel is expected to be
        // the current volume divided by the maximum.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        assertEquals(0f, monitor.volumeLevel)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        assertEquals(1f, monitor.volumeLevel)

        // The notice starts as not shown for a new monitor, and one mark is enough to make it read
        // as shown.
        assertFalse(monitor.isLowVolumeNotificationShown())
        monitor.markLowVolumeNotificationShown()
        assertTrue(monitor.isLowVolumeNotificationShown())
    }
}
