package app.di

import analytics2.AdvertisingIdProviderImpl
import dagger.internal.Factory
import flavor.Flavor
import javax.inject.Provider
import singular.SingularConfig

/**
 * The Singular configuration: the SDK makes the device's SDID, which it reports to the advertising
 * id provider; logging outside production builds.
 */
class SdidClientFactory(
    private val module: AppModule,
    private val advertisingIdProvider: Provider<AdvertisingIdProviderImpl>,
    private val flavor: Provider<Flavor>
) : Factory<SingularConfig> {
    override fun get(): SingularConfig {
        val config = SingularConfig(SINGULAR_API_KEY, SINGULAR_SECRET)
            .withCustomSdid(null, advertisingIdProvider.get())
        if (flavor.get() != Flavor.PROD) {
            config.withLoggingEnabled()
        }
        return config
    }

    private companion object {
        const val SINGULAR_API_KEY = "YOUR_SINGULAR_API_KEY"
        const val SINGULAR_SECRET = "YOUR_SINGULAR_SECRET"
    }
}
