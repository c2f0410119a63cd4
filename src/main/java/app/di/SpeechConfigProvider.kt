package app.di

import dagger.internal.Factory
import dagger.internal.Provider
import flavor.Flavor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * How much of each API call is logged: everything on the test backends, nothing in production.
 */
class SpeechConfigProvider(
    private val module: NetworkModule,
    private val flavorProvider: Provider<Flavor>
) : Factory<HttpLoggingInterceptor.Level> {
    override fun get(): HttpLoggingInterceptor.Level =
        if (flavorProvider.get() == Flavor.PROD) HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY
}
