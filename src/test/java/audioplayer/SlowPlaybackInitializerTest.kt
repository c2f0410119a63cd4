/*
 * Checks, once with the slow-audio setting on and once with it off, that SlowPlaybackInitializer
 * hands a bound player controller the set audio at SLOW or NORMAL speed. The settings repository
 * and the controller both come from answering. The controller records the first argument of each
 * play call.
 */
package audioplayer

import app.billing.answering
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import usersettings.UserSettingsRepository

/** The slow-playback strategy of the audio screens plays slowly only while the user's slow-audio setting is on. */
class SlowPlaybackInitializerTest {

    @Test
    fun theAudioPlaysAtTheSpeedTheSettingAsks() {
        for ((isSlowAudioOn, speed) in listOf(true to PlaybackSpeed.SLOW, false to PlaybackSpeed.NORMAL)) {
            val played = mutableListOf<Audio>()
            // The lambda returns flowOf(isSlowAudioOn) for every call made on the settings
            // repository.
            val strategy = SlowPlaybackInitializer(answering<UserSettingsRepository> { _, _ -> flowOf(isSlowAudioOn) })
            // Unconfined runs the collection at once on the calling thread, so play has happened
            // by the time setAudio returns.
            val scope = CoroutineScope(Dispatchers.Unconfined)
            // Only play calls are recorded, and every call on the controller returns Unit.
            strategy.bindView(scope, answering<AudioPlayerController> { name, args -> if (name == "play") played += args!![0] as Audio; Unit })

            strategy.setAudio(Audio("https://stand-in.invalid/ticket.mp3"))
            // The audio is set without a speed, and the test expects it to be played with the
            // speed that the setting chooses.
            assertEquals(listOf(Audio("https://stand-in.invalid/ticket.mp3", speed)), played)
            // Cancelling the scope stops the collection before the next loop iteration binds a new
            // strategy.
            scope.cancel()
        }
    }
}
