/*
 * Builds an OkHttpClient with the headers interceptor first and the logging interceptor second,
 * plus 60-second connect, read and write timeouts taken from GsonInterceptorHttpClientFactory. It
 * builds the same client shape as HeadersHttpClientFactory.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Provider
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class LoggingHttpClientFactory(
    private val module: NetworkModule,
    private val okHttpClientBuilderProvider: InterceptorProvider,
    private val loggingInterceptorProvider: LoggingInterceptorProvider,
    private val headersInterceptorProvider: Provider<Interceptor>
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient {
    // Each get() takes a builder from the provider and mutates it before building, so the
    // interceptors and timeouts are set on that builder.
    val okHttpClientBuilder = okHttpClientBuilderProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val headersInterceptor = headersInterceptorProvider.get()
    okHttpClientBuilder.addInterceptor(headersInterceptor)
    okHttpClientBuilder.addInterceptor(loggingInterceptor)
    val unit = TimeUnit.SECONDS
    okHttpClientBuilder.connectTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.readTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.writeTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    return okHttpClientBuilder.build()
  }
}
