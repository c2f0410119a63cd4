/*
 * Supplies the lesson API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.LessonApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class LessonApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<LessonApi> {
    override fun get(): LessonApi {
        // Each call creates a fresh proxy.
        val service = retrofitProvider.get().create(LessonApi::class.java)
        // Throws if the proxy is null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
