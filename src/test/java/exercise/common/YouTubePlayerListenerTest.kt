/*
 * Feeds YouTubePlayerListener a sequence of player callbacks and, after each, checks the state
 * held by YouTubePlayerViewModel. It also checks that the listener gives the player to
 * YouTubePlayerBinder. An error must be reported as an AnalyticsEvent. Analytics are captured by
 * answering calls to put on a SettingsStore.
 */
package exercise.common

import android.app.Application
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import app.billing.answering
import app.billing.unstartedCrashReporter
import app.youtube.playerstate.PlayerState
import app.youtube.playerstate.YouTubePlayerViewModel
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository

/**
 * L6/L9: the YouTube player's events reach the exercise's player state: ready cues the clip,
 * playing and pausing follow the player, the clip's end time cues it again, an error is reported.
 * (The player itself is a WebView page Robolectric cannot run; a plain object stands for it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouTubePlayerListenerTest {

    @Test
    fun thePlayersEventsDriveThePlayerState() {
        val reported = mutableListOf<AnalyticsEvent>()
        // Records each AnalyticsEvent passed to put; any other call returns null.
        val analytics = answering<SettingsStore> { name, args ->
            if (name == "put") reported.add(args!![0] as AnalyticsEvent) else null
        }
        val controller = YouTubePlayerViewModel(unstartedCrashReporter(), answering<UserRepository> { _, _ -> null })
        // The third argument, 12, acts as the clip's end: 8 seconds keeps playing, while 12.2 cues
        // the clip again.
        controller.setVideo(YouTubeVideo("stand-in-102", 3, 12))
        val binder = YouTubePlayerBinder(unstartedCrashReporter(), answering<UserRepository> { _, _ -> null }, analytics)
        val listener = YouTubePlayerListener(binder, controller)
        // A YouTubePlayer whose every call returns Unit, so commands the listener sends to it have
        // no effect.
        val player = answering<YouTubePlayer> { _, _ -> Unit }

        listener.onReady(player)
        assertSame(player, binder.youtubePlayer)
        assertEquals(PlayerState.CueVideo, controller.playerState.value)
        listener.onStateChange(player, PlayerConstants.PlayerState.PLAYING)
        assertEquals(PlayerState.Playing, controller.playerState.value)
        // 8 seconds is before the end, so the state stays Playing.
        listener.onCurrentSecond(player, 8f)
        assertEquals(PlayerState.Playing, controller.playerState.value)
        // 12.2 is past 12, so the clip is cued again.
        listener.onCurrentSecond(player, 12.2f)
        assertEquals(PlayerState.CueVideo, controller.playerState.value)
        // A cued report from the player sets Paused.
        listener.onStateChange(player, PlayerConstants.PlayerState.VIDEO_CUED)
        assertEquals(PlayerState.Paused, controller.playerState.value)
        listener.onError(player, PlayerConstants.PlayerError.VIDEO_NOT_FOUND)
        // The error is reported by its enum name.
        assertEquals(listOf<AnalyticsEvent>(AnalyticsEvent.YouTubeError("VIDEO_NOT_FOUND")), reported)
    }
}
