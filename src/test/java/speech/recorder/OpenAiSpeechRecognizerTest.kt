package speech.recorder

import android.content.Intent
import android.media.MediaRecorder
import android.speech.RecognizerIntent
import api.TranscriptionApi
import apistandin.ApiStandIn
import app.di.ApiServiceFactory
import app.di.NetworkModule
import app.di.SpeechRecognitionProvider
import app.di.SpeechRetrofitFactory
import chatbotstandin.OutsideStandIn
import com.google.gson.Gson
import time.DateTimeProvider
import events.EventBus
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import speechrecognition.SpeechRecognizerListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenAiSpeechRecognizerTest {

    /**
     * The device's microphone, set up as AndroidRecorderFactory sets it up: loud while "speaking",
     * and what it hears lands in the output file (Robolectric's recorder writes nothing).
     */
    private class SpeakingMicrophone(private val file: File, private val words: String) : javax.inject.Provider<MediaRecorder> {
        /**
         * An anonymous MediaRecorder subclass reports a constant amplitude of 3000, so any
         * loudness check sees speech.
         */
        override fun get(): MediaRecorder = object : MediaRecorder(RuntimeEnvironment.getApplication()) {
            override fun getMaxAmplitude() = 3000
            override fun start() {
                super.start()
                // The words are written after super.start(), so the file the recognizer uploads
                // holds them; the expected result equals these words.
                file.writeText(words)
            }
        }.apply {
            // MediaRecorder needs the audio source before the output format, and the format before
            // the encoder; this order follows that rule.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file.absolutePath)
        }
    }

    @Test
    fun aRecordingIsTranscribedByTheTranscriptionService() {
        val app = RuntimeEnvironment.getApplication()
        // The microphone and the factory share this path, so the recognizer reads the file the
        // microphone writes.
        val path = app.filesDir.absolutePath + "/transcription_input.mpeg"
        OutsideStandIn.start(ApiStandIn.start().chatbots).use { server ->
            System.setProperty("belriria.speech.url", server.baseUrl())
            val retrofit = SpeechRetrofitFactory(NetworkModule(), { Gson() }, SpeechRecognitionProvider(NetworkModule()), { OkHttpClient() }).get()
            val api: TranscriptionApi = ApiServiceFactory(NetworkModule(), { retrofit }).get()
            val microphone = SpeakingMicrophone(File(path), "Ich heiße Tom")
            val recognizer = OpenAiSpeechRecognizerFactory(microphone, path, DateTimeProvider(), EventBus(), api).create()
            val heard = mutableListOf<String>()
            recognizer.setListener(object : SpeechRecognizerListener {
                override fun onResults(results: List<String>) { heard += "result:" + results.joinToString() }
                override fun onSpeechEnd() { heard += "end" }
                override fun onPartialResult(result: String) { heard += "partial:$result" }
                override fun onError(errorCode: Int) { heard += "error:$errorCode" }
            })
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE")

            runBlocking {
                // runBlocking runs on one thread, so the stop coroutine only runs while recognize
                // is suspended; recognize is expected to return once stopped.
                launch { delay(700); recognizer.stop() }
                recognizer.recognize(intent)
            }

            // Speech end comes first, then the transcription as a partial result and as the final
            // result.
            assertEquals(listOf("end", "partial:Ich heiße Tom", "result:Ich heiße Tom"), heard)
            // The intent's "de-DE" reaches the service as the bare language "de".
            assertEquals("de", server.lastTranscriptionParts["language"])
            assertEquals("whisper-1", server.lastTranscriptionParts["model"])
            System.clearProperty("belriria.speech.url")
        }
    }

    @Test
    fun withTheAppsOwnRecorderASilentDeviceGivesNoMatchAndSendsNothing() {
        val context = RuntimeEnvironment.getApplication()
        // The path and the recorders come from the app's own DI factories, which are the same ones
        // production uses.
        val path = app.di.TranscriptionFilePathFactory(app.di.AppModule()) { context }.get()
        val recorders = app.di.MediaRecorderFactory(app.di.AppModule(), app.speech.recognition.RecorderFactoryProvider({ context }, { path }))
        OutsideStandIn.start(ApiStandIn.start().chatbots).use { server ->
            val retrofit = SpeechRetrofitFactory(NetworkModule(), { Gson() }, { server.baseUrl() }, { OkHttpClient() }).get()
            val recognizer = OpenAiSpeechRecognizerFactory(recorders, path, DateTimeProvider(), EventBus(), ApiServiceFactory(NetworkModule(), { retrofit }).get()).create()
            val heard = mutableListOf<String>()
            recognizer.setListener(object : SpeechRecognizerListener {
                override fun onResults(results: List<String>) { heard += "result:" + results.joinToString() }
                override fun onSpeechEnd() { heard += "end" }
                override fun onPartialResult(result: String) { heard += "partial:$result" }
                override fun onError(errorCode: Int) { heard += "error:$errorCode" }
            })

            runBlocking {
                launch { delay(700); recognizer.stop() }
                recognizer.recognize(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en"))
            }

            // The silent recording ends with speech end followed by ERROR_NO_MATCH.
            assertEquals(listOf("end", "error:${android.speech.SpeechRecognizer.ERROR_NO_MATCH}"), heard)
            assertEquals(emptyList<String>(), server.calls())
        }
    }
}
