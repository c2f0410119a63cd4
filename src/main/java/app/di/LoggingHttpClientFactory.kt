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
  /**
   * Same steps as HeadersHttpClientFactory; each call builds a distinct OkHttpClient, so having
   * one shared client depends on the component's scoping.
   */
  override fun get(): OkHttpClient {
    val okHttpClientBuilder = okHttpClientBuilderProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val headersInterceptor = headersInterceptorProvider.get()
    okHttpClientBuilder.a(headersInterceptor)
    okHttpClientBuilder.a(loggingInterceptor)
    val unit = TimeUnit.SECONDS
    okHttpClientBuilder.b()
    okHttpClientBuilder.I()
    okHttpClientBuilder.J()
    return OkHttpClient(okHttpClientBuilder)
  }
}
