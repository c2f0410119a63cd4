/*
 * Builds streaming speech recognizers that connect through a socket client which adds an
 * Auth-Token header to its requests, taking the token from the suspend provider each time a
 * request passes the interceptor. Each create() call returns a new recognizer with its own socket
 * client and audio streamer.
 */
package app.speech.assemblyai

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerFactory

class AssemblyAiRecognizerFactory(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val authToken: suspend (CoroutineScope) -> String,
) : SpeechRecognizerFactory {
    override fun create(): SpeechRecognizer2 {
        // The backend's proxy takes the user's auth token on the socket's opening request.
        val socketClient = okHttpClient.newBuilder()
            .addInterceptor { chain ->
                val token = runBlocking { authToken(this) }
                chain.proceed(chain.request().newBuilder().header("Auth-Token", token).build())
            }
            .build()
        return AssemblyAiStreamingSpeechRecognizer(
            webSocketHandler = SpeechWebSocketClient(socketClient, gson),
            audioStreamer = AssemblyAiAudioStreamer(),
        )
    }
}
