package app.di

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The transcription service's Retrofit: its own base URL and client. String form parts go through
 * the scalars converter, so they travel as plain text.
 */
class SpeechRetrofitFactory(
    private val module: NetworkModule,
    private val gsonProvider: Provider<Gson>,
    private val baseUrlProvider: Provider<String>,
    private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<Retrofit> {
    override fun get(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrlProvider.get())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
        .client(okHttpClientProvider.get())
        .build()
}
