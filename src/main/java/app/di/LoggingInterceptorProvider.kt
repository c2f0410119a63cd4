/*
 * Builds the HTTP logging interceptor at the level the injected provider gives.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptorProvider(
    private val module: NetworkModule,
    private val levelProvider: Provider<HttpLoggingInterceptor.Level>
) : Factory<HttpLoggingInterceptor> {
    /**
     * The level is read once, when this interceptor is built; later values apply only to
     * interceptors built afterwards.
     */
    override fun get(): HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(levelProvider.get())
}
