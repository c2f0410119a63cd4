package app.vibration

import android.os.Vibrator
import app.settings.AppSettingsRepository
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the app's vibrator on the settings repository, the app scope and the system vibrator.
 */
class OptionalVibrator(
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
    private val scopeProvider: Provider<CoroutineScope>,
    private val systemVibratorProvider: Provider<Vibrator>
) : Factory<AppVibrator> {
    override fun get(): AppVibrator = AppVibrator(
        appSettingsRepositoryProvider.get(),
        scopeProvider.get(),
        systemVibratorProvider.get()
    )
}
