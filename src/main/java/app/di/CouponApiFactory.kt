/*
 * Supplies the coupon API service as a Retrofit proxy built from the shared Retrofit instance.
 */
package app.di

import api.CouponApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class CouponApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<CouponApi> {
    override fun get(): CouponApi {
        // Each call creates a fresh proxy for the interface.
        val service = retrofitProvider.get().create(CouponApi::class.java)
        // Throws rather than returning null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
