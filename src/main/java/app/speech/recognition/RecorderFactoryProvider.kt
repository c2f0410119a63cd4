package app.speech.recognition

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * Provides the recorder factory that records the microphone into the transcription file.
 */
class RecorderFactoryProvider(
    private val contextProvider: Provider<Context>,
    private val mediaFilePathProvider: Provider<String>
) : Factory<RecorderFactory> {
    override fun get(): RecorderFactory = AndroidRecorderFactory(contextProvider.get(), mediaFilePathProvider.get())
}
