package app.di

import app.settings.AppSettingsRepository
import app.settings.SettingsRepositoryFactory

class SecondaryAppSettingsFactory(
  private val module: NetworkModule,
  appSettingsRepositoryProvider: SettingsRepositoryFactory
) : fc.b_2<AuthHeaderInterceptor> {
  private val appSettingsRepositoryProvider: fc.d_2<AppSettingsRepository> =
      appSettingsRepositoryProvider as fc.d_2<AppSettingsRepository>

  override fun get(): AuthHeaderInterceptor {
    val appSettingsRepository = appSettingsRepositoryProvider.get()
    // Every get() builds a new interceptor around the repository the provider returns.
    return AuthHeaderInterceptor(appSettingsRepository)
  }
}
