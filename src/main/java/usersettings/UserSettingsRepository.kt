package usersettings

import app.chatbot3.SettingsResponse
import kotlinx.coroutines.flow.Flow

/**
 * The user's settings, read from the server and kept on the device.
 */
interface UserSettingsRepository {
    /** The settings as last read or saved; null before that and after clearSettings. */
    fun observeSettings(): Flow<SettingsResponse?>

    /** One flag; [defaultValue] while the settings don't hold it. */
    fun observeConsent(type: ConsentType, defaultValue: Boolean): Flow<Boolean>

    /** On collection, sends the flags to the server and keeps the settings it answers with. */
    fun update(data: Map<ConsentType, Boolean>): Flow<Unit>

    /** Reads the settings from the server. */
    suspend fun refresh()

    suspend fun saveSettings(settings: SettingsResponse)

    suspend fun clearSettings()
}
