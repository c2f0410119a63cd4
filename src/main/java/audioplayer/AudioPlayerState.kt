/*
 * Snapshot emitted by AudioPlayer.state; duration and progress are in player milliseconds and stay
 * 0 while the seekbar is off.
 */
package audioplayer

import com.belriria.student.model.learning.exercise.Audio
import playback.PlaybackState

data class AudioPlayerState(
    val audio: Audio? = null,
    val playbackState: PlaybackState = PlaybackState.IDLE,
    val currentAudioDuration: Int = 0,
    val currentProgress: Int = 0,
)
