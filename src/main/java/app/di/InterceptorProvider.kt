package app.di

import dagger.internal.Factory
import okhttp3.OkHttpClient

/**
 * A fresh OkHttp builder on every get(): each client factory adds its own interceptors to it.
 */
class InterceptorProvider(
    private val module: NetworkModule
) : Factory<OkHttpClient.Builder> {
    override fun get(): OkHttpClient.Builder = OkHttpClient.Builder()
}
