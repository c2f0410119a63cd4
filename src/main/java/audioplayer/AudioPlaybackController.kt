package audioplayer

import scope.ViewModelScope
import com.belriria.student.model.learning.exercise.Audio

/**
 * Connects a controller to a view within a scope and sets the audio it plays.
 */
interface AudioPlaybackController {
    fun bindView(scope: ViewModelScope, controller: AudioPlayerController)
    fun setAudio(audio: Audio)
}
