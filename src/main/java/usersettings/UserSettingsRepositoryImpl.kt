/*
 * Mirrors the server's user settings in a preferences DataStore. refresh and update fetch from
 * SettingsApi and pass the reply to saveSettings, which replaces the whole store with the reply's
 * flags as boolean keys. observeSettings and observeConsent read that store back as flows.
 */
package usersettings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import api.SettingsApi
import api.request.UserSettingsRequest
import app.chatbot3.SettingsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the settings the server last sent in a preferences DataStore, one boolean per option key,
 * so they outlive the process; the server stays the source of truth.
 */
class UserSettingsRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    private val settingsApi: SettingsApi
) : UserSettingsRepository {

    /**
     * An empty store reads as null, so a reply with no options looks the same as no settings; each
     * stored value is cast to Boolean.
     */
    override fun observeSettings(): Flow<SettingsResponse?> = dataStore.data.map { preferences ->
        preferences.asMap()
            .takeIf { it.isNotEmpty() }
            ?.let { stored -> SettingsResponse(stored.entries.associate { (key, value) -> key.name to value as Boolean }) }
    }

    /**
     * distinctUntilChanged stops edits to other keys from re-emitting the same value for this
     * flag.
     */
    override fun observeConsent(type: ConsentType, defaultValue: Boolean): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(type.key)] ?: defaultValue }.distinctUntilChanged()

    override fun update(data: Map<ConsentType, Boolean>): Flow<Unit> = flow {
        // ConsentType keys become their option strings for the request; nothing is stored if the
        // call throws.
        saveSettings(settingsApi.updateSettings(UserSettingsRequest(data.mapKeys { it.key.key })))
        emit(Unit)
    }

    override suspend fun refresh() {
        saveSettings(settingsApi.getSettings())
    }

    override suspend fun saveSettings(settings: SettingsResponse) {
        // Clearing first drops keys the latest reply no longer carries, so the store matches that
        // reply exactly.
        dataStore.edit { preferences ->
            preferences.clear()
            settings.options.forEach { (key, value) -> preferences[booleanPreferencesKey(key)] = value }
        }
    }

    override suspend fun clearSettings() {
        dataStore.edit { it.clear() }
    }
}
