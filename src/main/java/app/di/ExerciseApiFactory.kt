/*
 * Supplies ExerciseApi by having Retrofit generate an implementation of the interface. Retrofit
 * comes from its provider, and each get builds a new proxy.
 */
package app.di

import api.ExerciseApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ExerciseApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ExerciseApi> {
    override fun get(): ExerciseApi {
        val retrofit = this.retrofitProvider.get()
        val service = retrofit.create(ExerciseApi::class.java)
        // A null service throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(service)
    }
}
