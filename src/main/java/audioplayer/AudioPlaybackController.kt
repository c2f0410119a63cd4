/*
 * Contract for strategies that first bind to an AudioPlayerController in a scope and then hand it
 * audio.
 */
package audioplayer

import kotlinx.coroutines.CoroutineScope
import com.belriria.student.model.learning.exercise.Audio

interface AudioPlaybackController {
    fun bindView(scope: CoroutineScope, controller: AudioPlayerController)
    fun setAudio(audio: Audio)
}
