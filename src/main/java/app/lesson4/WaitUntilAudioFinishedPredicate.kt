/*
 * True while the player holds the given audio and is paused or playing; any other state, or
 * another audio, gives false.
 */
package app.lesson4

import audioplayer.AudioPlayerState
import com.belriria.student.model.learning.exercise.Audio
import playback.PlaybackState

class WaitUntilAudioFinishedPredicate(
    private val audio: Audio
) {
    suspend operator fun invoke(state: AudioPlayerState): Boolean = (state.playbackState == PlaybackState.PAUSED || state.playbackState == PlaybackState.PLAYING) && state.audio == audio
}
