/*
 * Builds the header interceptor for the main API client from device, app and user sources. The
 * device and app strings are read from their providers each time get() runs. The user store and
 * token store are also fetched once and handed in as objects.
 */
package app.di

import app.settings.AppSettingsRepository
import dagger.internal.Factory
import dagger.internal.Provider
import data.user.UserDao
import okhttp3.Interceptor

/**
 * The headers interceptor of the main API client (RequestHeaderInterceptor) with the device and
 * app values it sends.
 */
class ChatbotRetrofitFactory(
    private val module: NetworkModule,
    private val deviceNameProvider: Provider<String>,
    private val appVersionNameProvider: Provider<String>,
    private val localIpAddressProvider: Provider<String>,
    private val packageNameProvider: Provider<String>,
    private val osVersionProvider: Provider<String>,
    private val powerSaveModeProvider: Provider<Boolean>,
    private val userDaoProvider: Provider<UserDao>,
    private val appSettingsRepositoryProvider: Provider<out AppSettingsRepository>
) : Factory<Interceptor> {
    /**
     * The names, versions and IP address are fixed into this interceptor when it is built.
     * Power-save mode is passed as its provider, so the interceptor reads it whenever it chooses.
     */
    override fun get(): Interceptor = RequestHeaderInterceptor(
        appName = packageNameProvider.get(),
        appVersion = appVersionNameProvider.get(),
        deviceName = deviceNameProvider.get(),
        ipAddress = localIpAddressProvider.get(),
        powerSaveModeProvider = powerSaveModeProvider,
        osVersion = osVersionProvider.get(),
        userStore = userDaoProvider.get(),
        tokenStore = appSettingsRepositoryProvider.get(),
    )
}
