package app.sessions.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import dagger.internal.Factory
import javax.inject.Provider

/**
 * This class provides the datastore that stores sessions data.
 *
 * Purpose of class is used to inject context into sessions datastore generator
 */
internal class SessionsDataStoreProvider(private val appContextProvider: Provider<Context>) :
    Factory<DataStore<Preferences>> {
    /**
     * Each call builds a new DataStore over the same file. DataStore allows only one active
     * instance per file in a process, so this must be scoped as a single instance.
     */
    override fun get(): DataStore<Preferences> {
        val appContext = appContextProvider.get()

        // On corruption, the file is replaced with empty preferences, so sessions data resets
        // instead of reads throwing.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(SessionsCorruptionHandler),
            produceFile = SessionsDataStoreCreator(appContext),
        )
    }
}
