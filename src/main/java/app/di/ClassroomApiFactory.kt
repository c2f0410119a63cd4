/*
 * Supplies the classroom API service by asking the shared Retrofit to implement the interface.
 */
package app.di

import api.ClassroomApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ClassroomApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ClassroomApi> {
    override fun get(): ClassroomApi {
        // Retrofit's create returns a new proxy on every call, so each get() yields a distinct
        // service object.
        val service = retrofitProvider.get().create(ClassroomApi::class.java)
        // Throws if the service is null.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
