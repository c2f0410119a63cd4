package exercise.common

import Q6.d_2
import Q6.e_2
import Q6.g_2
import R6.a_2
import analytics2.AnalyticsEvent
import app.youtube.playerstate.YouTubePlayerController

class YouTubePlayerListener(
    private val binder: YouTubePlayerBinder,
    private val viewModel: YouTubePlayerController
) : a_2() {

    override fun b(youTubePlayer: g_2, state: e_2) {
        when (state) {
            e_2.PLAYING -> viewModel.playVideo()
            // A cued video is reported to the controller as paused.
            e_2.VIDEO_CUED -> viewModel.markPaused()
            e_2.PAUSED -> viewModel.pauseVideo()
            e_2.ENDED -> viewModel.onVideoEnded()
            else -> Unit
        }
    }

    override fun d(youTubePlayer: g_2) {
        // The binder's state collector skips every state until this player is stored.
        binder.youtubePlayer = youTubePlayer
        viewModel.cueVideo()
    }

    override fun h(youTubePlayer: g_2, second: Float) {
        viewModel.checkPlaybackTime(second)
    }

    override fun j(youTubePlayer: g_2, error: d_2) {
        // The error's enum name becomes the analytics event payload.
        binder.analytics.put(AnalyticsEvent.YouTubeError(error.name))
    }
}
