package app.youtube.playerstate

import Q6.c_2

/**
 * Only the two start-playback states carry a rate; the others pass null.
 */
sealed class PlayerState(val playbackRate: c_2? = null) {
    data object CueVideo : PlayerState(null)
    data object Playing : PlayerState(null)
    data object Paused : PlayerState(null)
    data object StartPlaybackWithNormalSpeed : PlayerState(YouTubePlayerViewModel.normalPlaybackSpeed)
    data object StartPlaybackWithSlowSpeed : PlayerState(YouTubePlayerViewModel.slowPlaybackSpeed)
}
