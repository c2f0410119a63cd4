/*
 * Injection factory that builds an AppSettingsRepository from an AppSettings DataStore and an id
 * generator, creating a new repository on each get() call.
 */
package app.settings;

import app.chatbot.ChatbotIdGenerator;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.datastore.core.DataStore;

import app.datastore.AppSettings;

public final class SettingsRepositoryFactory implements Factory<AppSettingsRepository> {
    private final Provider<ChatbotIdGenerator> uniqueIdSourceProvider;
    private final Provider<DataStore<AppSettings>> dataStoreProvider;

    /**
     * The data store comes first and the id generator second, which is the reverse of the field
     * order. Callers must pass them in this order.
     */
    public SettingsRepositoryFactory(
            Provider<DataStore<AppSettings>> dataStoreProvider,
            Provider<ChatbotIdGenerator> uniqueIdSourceProvider
    ) {
        this.dataStoreProvider = dataStoreProvider;
        this.uniqueIdSourceProvider = uniqueIdSourceProvider;
    }

    @Override
    public final AppSettingsRepository get() {
        // Both providers are resolved on every call, so whether the repositories share one
        // DataStore depends on that provider.
        DataStore<AppSettings> dataStore = dataStoreProvider.get();
        ChatbotIdGenerator uniqueIdSource = uniqueIdSourceProvider.get();
        return new AppSettingsRepositoryImpl(dataStore, uniqueIdSource);
    }

    
}
