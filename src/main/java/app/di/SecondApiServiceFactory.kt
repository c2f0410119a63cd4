/*
 * Creates the ClassroomApi implementation from the injected Retrofit instance on each get(),
 * null-checking it before return; errors thrown by Retrofit.create propagate to the caller.
 */
package app.di

import api.ClassroomApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class SecondApiServiceFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<ClassroomApi> {
  override fun get(): ClassroomApi {
    val retrofit = retrofitProvider.get()
    val service: ClassroomApi = retrofit.create(ClassroomApi::class.java)
    Preconditions.checkNotNullFromProvides(service)
    return service
  }
}
