/*
 * Supplies the expression API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.ExpressionApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ExpressionApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ExpressionApi> {
    override fun get(): ExpressionApi {
        // A new proxy is created per call.
        val service = retrofitProvider.get().create(ExpressionApi::class.java)
        // Throws if the proxy is null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
