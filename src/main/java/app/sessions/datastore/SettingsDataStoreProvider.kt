/*
 * Builds the settings preferences DataStore on each get call. It pairs the settings file producer
 * with a handler that replaces corrupt contents through SettingsCorruptionHandler.
 */
package app.sessions.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import dagger.internal.Factory
import javax.inject.Provider

class SettingsDataStoreProvider(private val appContextProvider: Provider<Context>) :
    Factory<DataStore<Preferences>> {
    /**
     * The Context is resolved here, when the store is requested, not when the provider is
     * constructed.
     */
    override fun get(): DataStore<Preferences> {
        val appContext = appContextProvider.get()

        val result =
            PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(SettingsCorruptionHandler),
                produceFile = SettingsDataStoreCreator(appContext),
            )
        return result
    }
}
