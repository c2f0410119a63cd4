/*
 * Creates the ChatbotApi implementation from the injected Retrofit instance; each get() calls
 * create again, and the result is null-checked before it is returned.
 */
package app.di

import api.ChatbotApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class RetrofitApiServiceFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<ChatbotApi> {
  override fun get(): ChatbotApi {
    val retrofit = retrofitProvider.get()
    val service: ChatbotApi = retrofit.create(ChatbotApi::class.java)
    Preconditions.checkNotNullFromProvides(service)
    return service
  }
}
