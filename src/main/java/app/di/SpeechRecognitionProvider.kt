package app.di

import dagger.internal.Factory

/**
 * Base URL of the OpenAI-style transcription service. The system property belriria.speech.url
 * points it elsewhere, e.g. at the local stand-in under tests and the start command.
 */
class SpeechRecognitionProvider(
    private val module: NetworkModule
) : Factory<String> {
    override fun get(): String = System.getProperty("belriria.speech.url", "https://speech.example:443/v1/")
}
