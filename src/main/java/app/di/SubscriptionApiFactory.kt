/*
 * On each get, takes the Retrofit from its provider and creates a SubscriptionApi proxy from it;
 * checkNotNullFromProvides rejects a null result.
 */
package app.di

import api.SubscriptionApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class SubscriptionApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SubscriptionApi> {
    override fun get(): SubscriptionApi {
        val service = retrofitProvider.get().create(SubscriptionApi::class.java)
        return Preconditions.checkNotNullFromProvides(service)
    }
}
