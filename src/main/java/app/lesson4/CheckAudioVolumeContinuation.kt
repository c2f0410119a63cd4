/*
 * Shows a low-volume notice at most once. It fires when the volume level is at or below 0.25, the
 * notice is not yet marked shown and silent mode is off. It then sends one effect, waits three
 * seconds and sends a keyboard-hide effect.
 */
package app.lesson4

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun LessonSharedViewModelImpl.checkAudioVolume() {
    val audioVolume = audioVolumeChecker.volumeLevel
    val threshold = 0.25f
    if (audioVolume <= threshold && !audioVolumeChecker.isLowVolumeNotificationShown()) {
        val hasNoPairedSpeaker = appSettingsRepository.getAppSettingsFlow().first().silentModeEnabled
        if (!hasNoPairedSpeaker) {
            // The notice is marked before the sends and the delay, so a second call cannot repeat
            // it.
            audioVolumeChecker.markLowVolumeNotificationShown()
            effects().send(
                ChatbotEffect.MissingGoogleAppEvent(
                    isNotInstalled = audioVolume == 0f
                )
            )
            delay(3000L)
            effects().send(ChatbotEffect.HideKeyboardEvent)
        }
    }
}
