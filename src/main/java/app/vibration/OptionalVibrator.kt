package app.vibration

import android.os.Vibrator
import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory
import dagger.internal.Factory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the app's vibrator on the settings repository, the app scope and the system vibrator.
 */
class OptionalVibrator(
    private val settingsRepositoryFactory: SettingsRepositoryFactory,
    private val scopeProvider: Provider<CoroutineScope>,
    private val systemVibratorProvider: Provider<Vibrator>
) : Factory<AppVibrator> {
    override fun get(): AppVibrator = AppVibrator(
        settingsRepositoryFactory.get() as AppSettingsRepository,
        scopeProvider.get(),
        systemVibratorProvider.get()
    )
}
