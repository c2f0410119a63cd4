package app.vibration

import android.os.VibrationEffect
import app.settings.AppSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * Plays haptic feedback on the system vibrator, unless the device has none or the user turned
 * on silent mode in the lesson menu.
 */
class AppVibrator(
    appSettingsRepository: AppSettingsRepository,
    scope: CoroutineScope,
    private val systemVibrator: android.os.Vibrator
) : Vibrator2 {

    private val isSilentModeEnabled = appSettingsRepository.getAppSettingsFlow()
        .map { it.silentModeEnabled }
        .stateIn(scope, SharingStarted.Eagerly, false)

    override fun vibrate(event: VibrationEvent) {
        if (isSilentModeEnabled.value || !systemVibrator.hasVibrator()) return
        systemVibrator.vibrate(VibrationEffect.createWaveform(event.timings, event.amplitudes, -1))
    }
}
