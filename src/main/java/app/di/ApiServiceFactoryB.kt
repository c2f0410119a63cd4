/*
 * Provides the CouponApi service, created from the injected Retrofit on each get call.
 */
package app.di

import api.CouponApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ApiServiceFactoryB(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<CouponApi> {
  override fun `get`(): CouponApi {
    val retrofit = retrofitProvider.get()
    // Retrofit builds a proxy for the interface and throws IllegalArgumentException if CouponApi
    // is not an interface.
    val api: CouponApi = retrofit.create(CouponApi::class.java)
    return Preconditions.checkNotNullFromProvides(api)
  }
}
