/*
 * Checks SpeechRecognizerAdapterImpl switching between engines. A request for the Android engine
 * fails with error 21, which moves the saved preference to OpenAI. A recording on the OpenAI
 * engine, ended by a short tap, then yields the transcript. The adapter gets a caching pool of the
 * native, OpenAI and AssemblyAi factories, a settings repository on a files folder of its own, an
 * analytics store that records events and a vibrator that records vibrations. Events are read from
 * the adapter's event flow by async collectors started just before each start call. The analytics,
 * vibrations and partial result are checked afterwards.
 */
package app.speech.recognition

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.media.MediaRecorder
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.di.NetworkModule
import app.di.RetrofitFactory
import app.settings.AppSettingsRepositoryImpl
import app.speech.assemblyai.AssemblyAiRecognizerFactory
import apistandin.ApiStandIn
import chatbotstandin.OutsideStandIn
import com.belriria.student.feature.speech_recognition.SrMode
import com.google.gson.Gson
import events.EventBus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import listener.RecognitionListener2
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import speech.NativeSpeechRecognizerFactory
import speech.recorder.OpenAiSpeechRecognizerFactory
import speechrecognition.CachingSpeechRecognizerPool
import time.DateTimeProvider
import vibration.VibrationEvent
import vibration.Vibrator2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeechRecognizerAdapterImplTest {

    /**
     * Records every put in order and keeps one LearnEvent for modify and read, whatever the key.
     * reset, putAll and erase do nothing.
     */
    private class PendingEvents : SettingsStore {
        val logged = mutableListOf<AnalyticsEvent>()
        var learnEvent = AnalyticsEvent.LearnEvent()
        override fun reset(vararg keys: PendingEventParams<*>) {}
        override fun put(params: AnalyticsEvent) { logged += params }
        override fun putAll(list: Array<AnalyticsEvent>, append: Boolean) {}
        @Suppress("UNCHECKED_CAST")
        override fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P) {
            // Every key is treated as addressing the single LearnEvent, so a key of another event
            // type would fail the cast.
            learnEvent = transform(learnEvent as P) as AnalyticsEvent.LearnEvent
        }
        @Suppress("UNCHECKED_CAST")
        override fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P = learnEvent as P
        override fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>) {}
    }

    /** The microphone: loud, and what it hears lands in the output file. */
    private class SpeakingMicrophone(private val file: File, private val words: String) : javax.inject.Provider<MediaRecorder> {
        /**
         * Reports a fixed amplitude of 3000 and, once recording starts, writes the words into the
         * output file, which is the same path the OpenAI factory is given.
         */
        override fun get(): MediaRecorder = object : MediaRecorder(RuntimeEnvironment.getApplication()) {
            override fun getMaxAmplitude() = 3000
            override fun start() {
                super.start()
                file.writeText(words)
            }
        }.apply {
            // The calls follow the order MediaRecorder requires before start: source, then output
            // format, then encoder and output file.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file.absolutePath)
        }
    }

    @Test
    fun aShortTapEndsTheRecordingAndTheChosenEngineAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val path = app.filesDir.absolutePath + "/transcription_input.mpeg"
        // Other tests keep a DataStore on the same settings file open in this process: this one
        // gets a files folder of its own.
        val ownFiles = object : android.content.ContextWrapper(app) {
            // A new temporary directory on each run serves as the files folder.
            // getApplicationContext returns the wrapper itself, so the DataStore cannot reach the
            // shared folder through the application.
            val dir: File = java.nio.file.Files.createTempDirectory("settings").toFile()
            override fun getApplicationContext() = this
            override fun getFilesDir() = dir
        }
        val settings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { ownFiles }.get(), ChatbotIdGenerator())
        val analytics = PendingEvents()
        val vibrations = mutableListOf<VibrationEvent>()
        // The outside server answers from the chatbots of a freshly started API server, and use
        // closes it at the end.
        OutsideStandIn.start(ApiStandIn.start().chatbots).use { server ->
            val retrofit = RetrofitFactory(NetworkModule(), { Gson() }, { server.baseUrl() }, { OkHttpClient() }).get()
            val pool = CachingSpeechRecognizerPool(
                NativeSpeechRecognizerFactory(app, false, analytics, DateTimeProvider()),
                OpenAiSpeechRecognizerFactory(SpeakingMicrophone(File(path), "Ich heiße Tom"), path, DateTimeProvider(), EventBus(), retrofit.create(api.TranscriptionApi::class.java)),
                AssemblyAiRecognizerFactory(OkHttpClient(), Gson()) { "" }
            )
            // A thread of its own, so other tests' leftover work can't hold the adapter up.
            val scope = CoroutineScope(SupervisorJob() + java.util.concurrent.Executors.newSingleThreadExecutor().asCoroutineDispatcher())
            val adapter = SpeechRecognizerAdapterImpl(app, pool, settings, scope, analytics, object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) { vibrations += event }
            }, DateTimeProvider())

            runBlocking {
                // The lesson asks for the Android engine, which this device lacks: error 21 moves
                // the saved preference to OpenAI.
                adapter.setMode(SrMode.USE_ANDROID_ENGINE)
                delay(200)
                // The collector is started ahead of the start call so that it is already listening
                // when the answer event comes. The short delays give it time to subscribe.
                val first = async { withTimeout(15000) { adapter.event.first { it is ChatbotEvent.AnswerEvent } } }
                delay(100)
                adapter.start(RecordParams("de-DE", chatbotSrParams = ChatbotSrParams("de", 7L, "session-1")))
                // The first answer event carries code 21, the failure of the Android engine.
                assertEquals(ChatbotEvent.AnswerEvent(21), first.await())
                // The preference change is polled every 50 ms for up to 8 s rather than expected
                // at once.
                withTimeout(8000) { while (settings.getAppSettingsFlow().first().srMode != SrMode.USE_OPEN_AI_ENGINE) delay(50) }

                adapter.setMode(SrMode.USE_OPEN_AI_ENGINE)
                delay(200)
                // Two collectors share the flow: one gathers every event before the Result, the
                // other takes the Result itself. Both are started before the start call.
                val events = async { withTimeout(20000) { adapter.event.takeWhile { it !is ChatbotEvent.Result }.toList() } }
                val result = async { withTimeout(20000) { adapter.event.first { it is ChatbotEvent.Result } } }
                delay(100)
                adapter.start(RecordParams("de-DE", chatbotSrParams = ChatbotSrParams("de", 7L, "session-2")))
                // The recording runs for 700 ms before the short tap stops it.
                delay(700)
                adapter.stop(RecognitionListener2.ShortTap)

                assertEquals(ChatbotEvent.Result("Ich heiße Tom"), result.await())
                // Only events from the OpenAI run are gathered here, and they must arrive as
                // Started, Waiting, SpeechEnded.
                assertEquals(listOf(ChatbotEvent.Started, ChatbotEvent.Waiting, ChatbotEvent.SpeechEnded), events.await())
                assertEquals("Ich heiße Tom", adapter.partialResult.value)
            }
            val speech = analytics.logged.filterIsInstance<AnalyticsEvent.SpeechRecognition>()
            // There is one analytics entry for each run: the failed Android attempt, then the
            // OpenAI success, which is marked as stopped manually.
            assertEquals(listOf(AnalyticsEvent.SpeechRecognition.Status.ERROR, AnalyticsEvent.SpeechRecognition.Status.SUCCESS), speech.map { it.status })
            assertEquals(AnalyticsEvent.SpeechRecognition.Engine.OPEN_AI, speech.last().srEngine)
            assertEquals(true, speech.last().stoppedManually)
            // Three vibrations in total across both runs.
            assertEquals(3, vibrations.size)
            adapter.destroy()
        }
    }
}
