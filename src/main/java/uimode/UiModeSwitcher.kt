package uimode

import androidx.appcompat.app.AppCompatDelegate
import app.settings.AppSettingsRepository
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Stores the user's day/night choice in the app settings and applies it to the whole app.
 */
class UiModeSwitcher(private val appSettingsRepository: AppSettingsRepository) {

    fun modeFlow(): Flow<UiMode> =
        appSettingsRepository.getUiModeFlow().map { it ?: UiMode.FOLLOW_SYSTEM_DEFAULT }

    suspend fun setMode(mode: UiMode) {
        appSettingsRepository.setUiMode(mode)
    }

    /**
     * Reads the stored mode synchronously, so it is in force before the first activity draws.
     */
    fun applyMode() {
        val mode = runBlocking { modeFlow().first() }
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                UiMode.FOLLOW_SYSTEM_DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                UiMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                UiMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
    }
}
