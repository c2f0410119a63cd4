package app.di

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The text-to-speech service's Retrofit. The system property belriria.tts.url points it elsewhere,
 * e.g. at the local stand-in.
 */
class TextToSpeechRetrofitFactory(
    private val module: NetworkModule,
    private val gsonProvider: Provider<Gson>,
    private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<Retrofit> {
    override fun get(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("belriria.tts.url", "https://tts.example:443/"))
        .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
        .client(okHttpClientProvider.get())
        .build()
}
