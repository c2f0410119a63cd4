/*
 * True until the player is playing the given audio; once that audio plays, it gives false.
 */
package app.lesson4

import audioplayer.AudioPlayerState
import com.belriria.student.model.learning.exercise.Audio
import playback.PlaybackState

class WaitUntilAudioStartedPredicate(
    private val audio: Audio
) {
    suspend operator fun invoke(state: AudioPlayerState): Boolean = state.playbackState != PlaybackState.PLAYING || state.audio != audio
}
