/*
 * Supplies SubscriptionApi by having Retrofit generate an implementation of the interface.
 * Retrofit comes from its provider, and each get builds a new proxy.
 */
package app.di

import api.SubscriptionApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ApiServiceFactory2(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SubscriptionApi> {
    override fun get(): SubscriptionApi {
        val retrofit = this.retrofitProvider.get()
        val service = retrofit.create(SubscriptionApi::class.java)
        // A null result throws NullPointerException instead of reaching consumers.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
