/*
 * Builds a new BearerInterceptor on every get from a Secret and an AppSettingsRepository, each
 * pulled from its own provider. The settings factory passed in is stored and used as a Provider of
 * AppSettingsRepository.
 */
package app.di

import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory
import crypto.Secret
import dagger.internal.Factory
import dagger.internal.Provider

class SecretRepositoryFactory(
    private val module: NetworkModule,
    appSettingsRepositoryProvider: SettingsRepositoryFactory,
    private val secretProvider: Provider<Secret>
) : Factory<BearerInterceptor> {
    @Suppress("UNCHECKED_CAST")
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository> =
        appSettingsRepositoryProvider as Provider<AppSettingsRepository>

    override fun get(): BearerInterceptor {
        val appSettingsRepository = this.appSettingsRepositoryProvider.get()
        val secret = this.secretProvider.get()
        // No Preconditions check is needed here, since a constructor call cannot return null.
        return BearerInterceptor(secret, appSettingsRepository)
    }
}
