/*
 * Builds an ExoPlayer through AudioPlayerModuleFactory and the app's audio player around it. The
 * test plays an audio at SLOW speed and checks that the player holds the media item and speed and
 * that the state reports that audio. It then stops the player and checks that the state has no
 * audio and is IDLE, and that the player has no media item.
 */
package audioplayer

import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioPlayerFactory
import app.di.AppModule
import app.di.AudioPlayerModuleFactory
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.PlaybackState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerImplTest {

    @Test
    fun playLoadsTheAudioAtItsSpeedAndStopUnloadsIt() = runBlocking {
        // The player is built directly from the module factory with the Robolectric application as
        // context, not taken from a graph, so the test releases it itself.
        val exoPlayer: ExoPlayer = AudioPlayerModuleFactory(AppModule()) { RuntimeEnvironment.getApplication() }.get()
        val player = AudioPlayerFactory { exoPlayer }.get()
        val audio = Audio("https://media.stand-in.invalid/audio/5001.mp3", PlaybackSpeed.SLOW)

        // The test checks the media item and speed right after play returns.
        player.play(audio, true)

        assertEquals(audio.url, exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // SLOW is expected to reach ExoPlayer as a speed of 0.7.
        assertEquals(0.7f, exoPlayer.playbackParameters.speed)
        assertEquals(audio, player.state.first().audio)

        // After stop, both the state and ExoPlayer itself must show nothing loaded.
        player.stop()
        val stopped = player.state.first()
        assertNull(stopped.audio)
        assertEquals(PlaybackState.IDLE, stopped.playbackState)
        assertNull(exoPlayer.currentMediaItem)
        exoPlayer.release()
    }
}
