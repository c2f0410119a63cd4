/*
 * Builds an OkHttpClient in the same shape as GsonInterceptorHttpClientFactory, but with a
 * GsonTimeoutInterceptor made from the injected Gson as the last interceptor. The builder comes
 * from the injected provider, is configured in place and is built once per get().
 */
package app.di

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class GsonTimeoutHttpClientFactory(
    private val module: NetworkModule,
    private val gsonProvider: Provider<Gson>,
    private val okHttpClientBuilderProvider: InterceptorProvider,
    private val loggingInterceptorProvider: LoggingInterceptorProvider,
    private val headersInterceptorProvider: Provider<Interceptor>
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient {
    val gson = gsonProvider.get()
    val okHttpClientBuilder = okHttpClientBuilderProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val headersInterceptor = headersInterceptorProvider.get()
    okHttpClientBuilder.addInterceptor(headersInterceptor)
    okHttpClientBuilder.addInterceptor(loggingInterceptor)
    // Added last, this interceptor is innermost: it gets each request after headers and logging
    // and handles the response before they do.
    okHttpClientBuilder.addInterceptor(GsonTimeoutInterceptor(gson))
    val unit = TimeUnit.SECONDS
    // All three timeouts reuse the 60-second constant from GsonInterceptorHttpClientFactory, so
    // changing it there changes this client too.
    okHttpClientBuilder.connectTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.readTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.writeTimeout(GsonInterceptorHttpClientFactory.TIMEOUT_SECONDS, unit)
    return okHttpClientBuilder.build()
  }
}
