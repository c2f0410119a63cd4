/*
 * Each get creates a TextToSpeechApi proxy from the Retrofit its provider supplies, which fixes
 * the base URL and converters; null fails the provision.
 */
package app.di

import api.TextToSpeechApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class TextToSpeechApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<TextToSpeechApi> {
    override fun get(): TextToSpeechApi =
        Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(TextToSpeechApi::class.java))
}
