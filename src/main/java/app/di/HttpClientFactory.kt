package app.di

import com.google.gson.Gson
import dagger.internal.Factory

/**
 * The one Gson of the network layer: the API clients' converters and interceptors read and write
 * JSON with it.
 */
class HttpClientFactory(
    private val module: NetworkModule
) : Factory<Gson> {
    override fun get(): Gson = Gson()
}
