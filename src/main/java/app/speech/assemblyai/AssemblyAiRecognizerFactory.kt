package app.speech.assemblyai

import com.google.gson.Gson
import okhttp3.OkHttpClient
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerFactory

class AssemblyAiRecognizerFactory(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
) : SpeechRecognizerFactory {
    /**
     * Each recognizer gets its own socket client and audio streamer. The OkHttp client and Gson
     * instance are shared.
     */
    override fun create(): SpeechRecognizer2 {
        return AssemblyAiStreamingSpeechRecognizer(
            webSocketHandler = SpeechWebSocketClient(okHttpClient, gson),
            audioStreamer = AssemblyAiAudioStreamer(),
        )
    }
}
