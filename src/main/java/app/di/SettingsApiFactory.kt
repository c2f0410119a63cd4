/*
 * Supplies the settings API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.SettingsApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class SettingsApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<SettingsApi> {
    /**
     * Builds a new proxy per call and throws if it is null.
     */
    override fun get(): SettingsApi = Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(SettingsApi::class.java))
}
