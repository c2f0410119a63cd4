/*
 * Builds an OkHttpClient from an injected builder by adding a headers interceptor, a logging
 * interceptor and an ApiErrorInterceptor2 made from the injected Gson, then setting connect, read
 * and write timeouts. Its TIMEOUT_SECONDS constant is also read by the other client factories in
 * this package.
 */
package app.di

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class GsonInterceptorHttpClientFactory(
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
    // Application interceptors run in the order added, so headers are attached before logging sees
    // the request, and ApiErrorInterceptor2, added last, sits closest to the network and gets each
    // response before the other two.
    okHttpClientBuilder.addInterceptor(headersInterceptor)
    okHttpClientBuilder.addInterceptor(loggingInterceptor)
    okHttpClientBuilder.addInterceptor(ApiErrorInterceptor2(gson))
    val unit = TimeUnit.SECONDS
    okHttpClientBuilder.connectTimeout(TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.readTimeout(TIMEOUT_SECONDS, unit)
    okHttpClientBuilder.writeTimeout(TIMEOUT_SECONDS, unit)
    return okHttpClientBuilder.build()
  }

  companion object {
    // The timeouts' values did not survive in this file; 60 s for each.
    const val TIMEOUT_SECONDS = 60L
  }
}
