/*
 * Turns player callbacks into YouTubePlayerController calls and hands the ready player to
 * YouTubePlayerBinder, whose state commands do nothing until it has that player.
 */
package exercise.common

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import analytics2.AnalyticsEvent
import app.youtube.playerstate.YouTubePlayerController

class YouTubePlayerListener(
    private val binder: YouTubePlayerBinder,
    private val viewModel: YouTubePlayerController
) : AbstractYouTubePlayerListener() {

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> viewModel.playVideo()
            // A newly cued video counts as paused, so the controller treats it as stopped until
            // PLAYING arrives.
            PlayerConstants.PlayerState.VIDEO_CUED -> viewModel.markPaused()
            PlayerConstants.PlayerState.PAUSED -> viewModel.pauseVideo()
            PlayerConstants.PlayerState.ENDED -> viewModel.onVideoEnded()
            else -> Unit
        }
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Set before cueVideo, so from here on the binder's collector no longer skips states for
        // lack of a player.
        binder.youtubePlayer = youTubePlayer
        viewModel.cueVideo()
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        viewModel.checkPlaybackTime(second)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // Errors are only recorded as an analytics event carrying the error's name; the controller
        // is not told.
        binder.analytics.put(AnalyticsEvent.YouTubeError(error.name))
    }
}
