/*
 * Checks the AssemblyAi streaming recognizer end to end against a local streaming server. Audio
 * from a Robolectric microphone source is streamed over a socket opened with the factory's token.
 * Partial transcripts are reported, and stop yields one final result. The socket URL is passed
 * through a system property, which tearDown clears along with the audio source. Listener callbacks
 * are recorded in order in one list, and waitFor drives the main looper until the expected entries
 * appear.
 */
package app.speech.assemblyai

import android.content.Intent
import android.speech.RecognizerIntent
import chatbotstandin.StreamingSpeechStandIn
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import speechrecognition.SpeechRecognizerListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssemblyAiStreamingSpeechRecognizerTest {

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        System.clearProperty("belriria.speech.ws.url")
    }

    @Test
    fun speechStreamsOverTheAuthorizedSocketAndEndsInOneTranscript() {
        // The microphone: the words first, then silence (zero samples).
        val words = "Ich heiße Tom".toByteArray()
        var sent = 0
        // Each read sleeps 10 ms to pace the stream. It fills the buffer with the words' bytes
        // until they run out and with zeros afterwards, and always reports the whole buffer as
        // read. sent keeps the position across reads.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(10)
                for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = if (sent < words.size) words[sent++] else 0
                return sizeInBytes
            }
        })
        StreamingSpeechStandIn.start().use { server ->
            System.setProperty("belriria.speech.ws.url", server.url())
            // The lambda supplies the token. The server records it with the model name for each
            // session, which is checked below.
            val recognizer = AssemblyAiRecognizerFactory(OkHttpClient(), Gson()) { "token-1" }.create()
            val heard = mutableListOf<String>()
            recognizer.setListener(object : SpeechRecognizerListener {
                override fun onResults(results: List<String>) { heard += "result:" + results.joinToString() }
                override fun onSpeechEnd() { heard += "end" }
                override fun onPartialResult(result: String) { heard += "partial:$result" }
                override fun onError(errorCode: Int) { heard += "error:$errorCode" }
            })
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE")

            // recognize is a suspend function, so it is called inside runBlocking. The transcripts
            // are then awaited through the listener with waitFor.
            kotlinx.coroutines.runBlocking { recognizer.recognize(intent) }
            waitFor { heard.any { it.startsWith("partial:Ich heiße Tom") } }
            // stop is called only after the full partial has arrived, so the final result covers
            // all the streamed words.
            recognizer.stop()
            waitFor { heard.any { it.startsWith("result:") || it.startsWith("error:") } }

            // The final result must be the last callback recorded, after every partial.
            assertEquals("result:Ich heiße Tom", heard.last())
            assertTrue(heard.contains("partial:Ich heiße Tom"))
            assertEquals(listOf("token-1 universal-streaming-multilingual"), server.sessions())
            recognizer.destroy()
        }
    }

    /** Runs the main looper (where the recognizer posts its callbacks) until done, for at most 5 s. */
    private fun waitFor(done: () -> Boolean) {
        // The loop returns silently when the 5 s run out, so a missed condition shows up as a
        // failing assertion afterwards.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (!done() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
