package usersettings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import api.SettingsApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a UserSettingsRepositoryImpl on every get(); the component hands this one object to each
 * factory that needs the user's settings, all over the same preferences DataStore.
 */
class UserSettingsRepositoryFactory(
    private val dataStore: Provider<DataStore<Preferences>>,
    private val settingsApi: Provider<SettingsApi>
) : Factory<UserSettingsRepository> {
    override fun get(): UserSettingsRepository = UserSettingsRepositoryImpl(dataStore.get(), settingsApi.get())
}
