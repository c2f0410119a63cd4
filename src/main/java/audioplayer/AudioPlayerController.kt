/*
 * Contract for a layer that works on an attached AudioPlayer. It exposes playback as StateFlows:
 * the player state (null until known), whether playback is in progress, loading and the seekbar
 * flag. It also takes commands to load, play, seek, pause, advance to the next item and release.
 */
package audioplayer

import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.StateFlow

interface AudioPlayerController {
    fun attachPlayer(audioPlayer: AudioPlayer)
    fun observeState(): StateFlow<AudioPlayerState?>
    fun observePlaybackInProgress(): StateFlow<Boolean>
    fun loadAudio(audio: Audio)

    fun play(audio: Audio, seekbarEnabled: Boolean)
    fun stop()
    fun playNext()
    fun seekTo(position: Int)

    fun observeLoading(): StateFlow<Boolean>
    fun setPlaybackEnabled(enabled: Boolean)

    fun setSeekbarEnabled(enabled: Boolean)
    fun observeSeekbarEnabled(): StateFlow<Boolean>
    fun pause()
    fun release()
}
