/*
 * Supplies the device API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.DeviceApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class DeviceApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<DeviceApi> {
    /**
     * Builds a new proxy on each call and throws if it is null.
     */
    override fun get(): DeviceApi = Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(DeviceApi::class.java))
}
