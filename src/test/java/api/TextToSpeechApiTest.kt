/*
 * Calls the text-to-speech API built by the app's factories against servers started by ApiStandIn
 * and ChatbotStandIns. It decodes the base64 audioContent of two replies and checks that they are
 * WAV data whose size grows with the text.
 */
package api

import apistandin.ApiStandIn
import app.di.NetworkModule
import app.di.TextToSpeechApiFactory
import app.di.TextToSpeechRetrofitFactory
import chatbotstandin.ChatbotStandIns
import com.belriria.student.network.request.TextToSpeechRequest
import com.google.gson.Gson
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TextToSpeechApiTest {

    private fun request(text: String) = TextToSpeechRequest(
        TextToSpeechRequest.Input(text),
        TextToSpeechRequest.Voice("de-DE", "FEMALE"),
        TextToSpeechRequest.AudioConfig("LINEAR16", 0.0)
    )

    @Test
    fun aBotMessageComesBackAsBase64AudioThatLastsAsLongAsTheText() {
        // use closes the started servers when the block ends, even if an assertion fails.
        ChatbotStandIns.start(ApiStandIn.start().chatbots).use {
            val retrofit = TextToSpeechRetrofitFactory(NetworkModule(), { Gson() }, { OkHttpClient() }).get()
            val tts = TextToSpeechApiFactory(NetworkModule()) { retrofit }.get()

            val short = Base64.getDecoder().decode(runBlocking { tts.synthesizeSpeech(request("Hallo")) }.audioContent)
            val long = Base64.getDecoder().decode(runBlocking { tts.synthesizeSpeech(request("Hallo, wie geht es dir?")) }.audioContent)

            // A WAV file begins with the RIFF tag in bytes 0 to 3 and has WAVE in bytes 8 to 11,
            // after a 4-byte size field.
            assertEquals("RIFF", String(short, 0, 4))
            assertEquals("WAVE", String(short, 8, 4))
            // The long text has 23 characters against 5, so its audio is expected to be more than
            // four times as many bytes as the short one.
            assertTrue(long.size > short.size * 4)
        }
    }
}
