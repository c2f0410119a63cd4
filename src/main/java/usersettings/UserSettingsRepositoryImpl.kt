package usersettings

import api.SettingsApi
import api.request.UserSettingsRequest
import app.chatbot3.SettingsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserSettingsRepositoryImpl(
    private val settingsApi: SettingsApi
) : UserSettingsRepository {
    private val settings = MutableStateFlow<SettingsResponse?>(null)

    override fun observeSettings(): Flow<SettingsResponse?> = settings

    override fun observeConsent(type: ConsentType, default: Boolean): Flow<Boolean> =
        settings.map { it?.options?.get(type.key) ?: default }.distinctUntilChanged()

    override suspend fun updateConsents(consents: Map<ConsentType, Boolean>) {
        settings.value = settingsApi.updateSettings(UserSettingsRequest(consents.mapKeys { it.key.key }))
    }

    override suspend fun refresh() {
        settings.value = settingsApi.getSettings()
    }

    override suspend fun saveSettings(settings: SettingsResponse) {
        this.settings.value = settings
    }

    override suspend fun clearSettings() {
        settings.value = null
    }
}
