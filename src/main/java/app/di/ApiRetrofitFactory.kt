/*
 * Builds a Retrofit client from an injected Gson and OkHttpClient, with a base URL that a JVM
 * system property can override.
 */
package app.di

import com.google.gson.Gson
import retrofit2.converter.scalars.ScalarsConverterFactory
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiRetrofitFactory(
  private val module: NetworkModule,
  private val gsonProvider: Provider<Gson>,
  private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<Retrofit> {
  override fun `get`(): Retrofit {
    val gson = gsonProvider.get()
    val okHttpClient = okHttpClientProvider.get()
    // Converters are tried in the order added, so scalars handles String and primitive bodies and
    // Gson handles the rest. A base URL without a trailing slash makes build throw.
    return Retrofit.Builder()
        .baseUrl(System.getProperty("belriria.api.url", "https://api-v2.example:443/proxy/"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
  }
}
