/*
 * Lists the states the player view model emits. Only the two start-playback objects carry a
 * playback rate, taken from the view model's normal (RATE_1) and slow (RATE_0_75) speeds.
 */
package app.youtube.playerstate

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

sealed class PlayerState(val playbackRate: PlayerConstants.PlaybackRate? = null) {
    data object CueVideo : PlayerState(null)
    data object Playing : PlayerState(null)
    data object Paused : PlayerState(null)
    data object StartPlaybackWithNormalSpeed : PlayerState(YouTubePlayerViewModel.normalPlaybackSpeed)
    data object StartPlaybackWithSlowSpeed : PlayerState(YouTubePlayerViewModel.slowPlaybackSpeed)
}
