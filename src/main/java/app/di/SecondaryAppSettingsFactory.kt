/*
 * Creates a new AuthHeaderInterceptor on each get() around the AppSettingsRepository supplied by a
 * settings-repository factory.
 */
package app.di

import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory
import dagger.internal.Factory
import dagger.internal.Provider

class SecondaryAppSettingsFactory(
  private val module: NetworkModule,
  appSettingsRepositoryProvider: SettingsRepositoryFactory
) : Factory<AuthHeaderInterceptor> {
  /**
   * The factory is cast to Provider once here, so a mismatched object fails at construction rather
   * than in get().
   */
  private val appSettingsRepositoryProvider: Provider<AppSettingsRepository> =
      appSettingsRepositoryProvider as Provider<AppSettingsRepository>

  override fun get(): AuthHeaderInterceptor {
    val appSettingsRepository = appSettingsRepositoryProvider.get()
    return AuthHeaderInterceptor(appSettingsRepository)
  }
}
