/*
 * Creates a new AuthTokenHeaderInterceptor on each get(), wrapping the AppSettingsRepository
 * supplied by a settings-repository factory.
 */
package app.di

import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory
import dagger.internal.Factory
import dagger.internal.Provider

class AppSettingsWrapperFactory(
  private val module: NetworkModule,
  appSettingsRepositoryProvider: SettingsRepositoryFactory
) : Factory<AuthTokenHeaderInterceptor> {
  /**
   * The factory is cast to Provider once, at construction, so a mismatched object fails with
   * ClassCastException here rather than in get().
   */
  private val appSettingsRepositoryProvider: Provider<AppSettingsRepository> =
      appSettingsRepositoryProvider as Provider<AppSettingsRepository>

  override fun get(): AuthTokenHeaderInterceptor {
    val appSettingsRepository = appSettingsRepositoryProvider.get()
    return AuthTokenHeaderInterceptor(appSettingsRepository)
  }
}
