/*
 * Supplies the lesson content API service as a Retrofit proxy over the shared Retrofit.
 */
package app.di

import api.LessonContentApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class LessonContentApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<LessonContentApi> {
    override fun get(): LessonContentApi {
        // A new proxy is created per call, from whatever Retrofit the provider returns.
        val service = retrofitProvider.get().create(LessonContentApi::class.java)
        // Throws if the proxy is null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
