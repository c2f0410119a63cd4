/*
 * Builds the preferences DataStore backed by the user_settings file in the application's storage.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The one preferences DataStore the user's settings (consents, flags) are kept in.
 */
class PreferenceDataStoreFactory(
    private val module: AppModule,
    private val applicationProvider: Provider<Context>
) : Factory<DataStore<Preferences>> {

    /**
     * Each get() creates a new DataStore. DataStore allows only one active instance per file in a
     * process, so its users rely on obtaining it once.
     */
    override fun get(): DataStore<Preferences> =
        PreferenceDataStoreFactory.create {
            // The file is named user_settings.preferences_pb under files/datastore. The lambda
            // runs lazily, on first access.
            applicationProvider.get().preferencesDataStoreFile("user_settings")
        }
}
