/*
 * Keeps the current video and player state in two MutableStateFlows and exposes them read-only
 * through YouTubePlayerController. Each command writes a new PlayerState, or null, for observers
 * of playerState to act on. A null state means nothing has started yet or resetPlayerState was
 * called.
 */
package app.youtube.playerstate

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import crash.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.base.BaseViewModel
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import user.repository.UserRepository

class YouTubePlayerViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository
) : BaseViewModel(crashlytics, userRepository), YouTubePlayerController {

    private val _video: MutableStateFlow<YouTubeVideo?> = MutableStateFlow(null)
    override val video: StateFlow<YouTubeVideo?>
        get() = _video

    /**
     * The state starts as null, and pauseVideo ignores both null and CueVideo, so a pause before
     * any playback does nothing.
     */
    private val _playerState: MutableStateFlow<PlayerState?> = MutableStateFlow(null)
    override val playerState: StateFlow<PlayerState?>
        get() = _playerState

    override fun pauseVideo() {
        // Only pause a player that has started and is not just cued
        if (_playerState.value != null && _playerState.value != PlayerState.CueVideo) {
            _playerState.value = PlayerState.Paused
        }
    }

    override fun cueVideo() {
        // A Paused player stays Paused. From null or any other state, this switches to CueVideo.
        if (_playerState.value != PlayerState.Paused) {
            _playerState.value = PlayerState.CueVideo
        }
    }

    override fun playVideo() {
        _playerState.value = PlayerState.Playing
    }

    /**
     * With endTime 30f, a time of 29.9 leaves the state unchanged, while 30.0 or later switches to
     * CueVideo. A null video or null endTime does nothing.
     */
    override fun checkPlaybackTime(playbackTime: Float) {
        video.value?.let { video ->
            video.endTime?.let {
                if (playbackTime >= it) {
                    _playerState.value = PlayerState.CueVideo
                }
            }
        }
    }

    override fun onVideoEnded() {
        _playerState.value = PlayerState.CueVideo
    }

    /**
     * Unlike pauseVideo, this sets Paused from any state, including null and CueVideo.
     */
    override fun markPaused() {
        _playerState.value = PlayerState.Paused
    }

    override fun startPlaybackWithSlowSpeed() {
        _playerState.value = PlayerState.StartPlaybackWithSlowSpeed
    }

    override fun setVideo(video: YouTubeVideo) {
        _video.value = video
    }

    override fun resetPlayerState() {
        _playerState.value = null
    }

    override fun startPlaybackWithNormalSpeed() {
        _playerState.value = PlayerState.StartPlaybackWithNormalSpeed
    }

    /**
     * PlayerState's start-playback objects read the playback speeds through these getters.
     */
    companion object {
        val normalPlaybackSpeed
            get() = NORMAL_PLAYBACK_SPEED
        val slowPlaybackSpeed
            get() = SLOW_PLAYBACK_SPEED

        private val NORMAL_PLAYBACK_SPEED = PlayerConstants.PlaybackRate.RATE_1
        private val SLOW_PLAYBACK_SPEED = PlayerConstants.PlaybackRate.RATE_0_75


    }

}
