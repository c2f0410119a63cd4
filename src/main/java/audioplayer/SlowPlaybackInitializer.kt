package audioplayer

import usersettings.ConsentType
import usersettings.UserSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.launch

/**
 * The slow-playback strategy: plays an audio at the slow speed while the user keeps the slow
 * audio setting on (the default), at the normal speed otherwise.
 */
class SlowPlaybackInitializer(private val expressionEvent: UserSettingsRepository) : AudioPlaybackController {

    private var controller: AudioPlayerController? = null

    /**
     * Stays false until the first consent value arrives.
     */
    private val isSlowAudioPlaybackEnabled = MutableStateFlow(false)

    /**
     * Mirrors the consent value while the scope lives; each call starts another collector.
     */
    fun init(scope: CoroutineScope) {
        scope.launch {
            expressionEvent
                .observeConsent(ConsentType.SLOW_AUDIO_PLAYBACK, true)
                .collectLatest { isSlowAudioPlaybackEnabled.value = it }
        }
    }

    override fun bindView(scope: CoroutineScope, controller: AudioPlayerController) {
        this.controller = controller
        init(scope)
    }

    override fun setAudio(audio: Audio) {
        val speed = if (isSlowAudioPlaybackEnabled.value) PlaybackSpeed.SLOW else PlaybackSpeed.NORMAL
        controller?.play(audio.copy(playbackSpeed = speed), true)
    }
}
