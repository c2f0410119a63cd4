/*
 * Assembles a Retrofit client from the provided Gson, API URL and OkHttpClient, fetching each
 * dependency and building a new Retrofit on every call.
 */
package app.di

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClientFactory(
    private val module: NetworkModule,
    private val gsonProvider: Provider<Gson>,
    private val apiUrlProvider: Provider<String>,
    private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<Retrofit> {
    override fun get(): Retrofit {
        val gson = gsonProvider.get()
        val apiUrl = apiUrlProvider.get()
        val okHttpClient = okHttpClientProvider.get()
        // The scalars converter is registered before Gson, so plain String and primitive bodies
        // never reach Gson; an invalid base URL makes baseUrl throw IllegalArgumentException.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }
}
