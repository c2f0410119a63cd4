package audioplayer

import usersettings.ConsentType
import usersettings.UserSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SlowPlaybackInitializer(private val expressionEvent: UserSettingsRepository) {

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
}
