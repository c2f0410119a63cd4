/*
 * Provides TextToSpeechApi by asking the injected Retrofit for a proxy implementation of that
 * interface.
 */
package app.di

import api.TextToSpeechApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ApiServiceFactoryC(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<TextToSpeechApi> {
  override fun `get`(): TextToSpeechApi {
    val retrofit = retrofitProvider.get()
    val api: TextToSpeechApi = retrofit.create(TextToSpeechApi::class.java)
    // Dagger's null check turns a null from create into a NullPointerException at the provision
    // site.
    return Preconditions.checkNotNullFromProvides(api)
  }
}
