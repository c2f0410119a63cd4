/*
 * Provides the ArbitraryUrlApi service from whichever Retrofit instance the graph supplies.
 */
package app.di

import api.ArbitraryUrlApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ApiServiceFactory3(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<ArbitraryUrlApi> {
  override fun `get`(): ArbitraryUrlApi {
    val retrofit = retrofitProvider.get()
    val api: ArbitraryUrlApi = retrofit.create(ArbitraryUrlApi::class.java)
    // Retrofit's create returns a proxy that implements the interface, and Dagger's check throws
    // if the value is null.
    return Preconditions.checkNotNullFromProvides(api)
  }
}
