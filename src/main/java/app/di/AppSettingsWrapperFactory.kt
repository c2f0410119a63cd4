package app.di

import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory

class AppSettingsWrapperFactory(
  private val module: NetworkModule,
  appSettingsRepositoryProvider: SettingsRepositoryFactory
) : fc.b_2<AuthTokenHeaderInterceptor> {
  private val appSettingsRepositoryProvider: fc.d_2<AppSettingsRepository> =
      appSettingsRepositoryProvider as fc.d_2<AppSettingsRepository>

  override fun get(): AuthTokenHeaderInterceptor {
    val appSettingsRepository = appSettingsRepositoryProvider.get()
    // Every get() wraps the repository the provider returns in a new interceptor.
    return AuthTokenHeaderInterceptor(appSettingsRepository)
  }
}
