/*
 * Supplies the notification API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.NotificationApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class NotificationApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<NotificationApi> {
    override fun get(): NotificationApi {
        // A new proxy is created on each call.
        val service = retrofitProvider.get().create(NotificationApi::class.java)
        // Throws if the proxy is null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
