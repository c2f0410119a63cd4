/*
 * Playback contract for Audio items: an observable state flow plus commands to play, stop, seek
 * and pause.
 */
package audioplayer

import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.Flow

interface AudioPlayer {
    val state: Flow<AudioPlayerState>
    fun play(audio: Audio, seekbarEnabled: Boolean)
    fun stop()
    fun seekTo(position: Int)
    fun pause()
}
