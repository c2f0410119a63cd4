/*
 * Supplies TranscriptionApi by having Retrofit generate an implementation of the interface. Each
 * get call fetches Retrofit from its provider and builds a new service proxy.
 */
package app.di

import api.TranscriptionApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ApiServiceFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<TranscriptionApi> {
    override fun get(): TranscriptionApi {
        val retrofit = this.retrofitProvider.get()
        val service = retrofit.create(TranscriptionApi::class.java)
        // A null from create would throw NullPointerException here, so injection never hands out
        // null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
