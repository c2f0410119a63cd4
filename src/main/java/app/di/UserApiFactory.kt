/*
 * Each get creates a UserApi proxy from the Retrofit its provider supplies;
 * checkNotNullFromProvides fails the provision on a null result.
 */
package app.di

import api.UserApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class UserApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<UserApi> {
    override fun get(): UserApi = Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(UserApi::class.java))
}
