package usersettings

import app.chatbot3.SettingsResponse
import kotlinx.coroutines.flow.Flow

/**
 * The user's settings, read from the server and kept for the session.
 */
interface UserSettingsRepository {
    /** The settings as last read or saved; null before that and after clearSettings. */
    fun observeSettings(): Flow<SettingsResponse?>

    /** One flag; [default] while the settings don't hold it. */
    fun observeConsent(type: ConsentType, default: Boolean): Flow<Boolean>

    /** Sends the flags to the server and keeps the settings it answers with. */
    suspend fun updateConsents(consents: Map<ConsentType, Boolean>)

    /** Reads the settings from the server. */
    suspend fun refresh()

    suspend fun saveSettings(settings: SettingsResponse)

    suspend fun clearSettings()
}
