/*
 * Tests the native recognizer built by NativeSpeechRecognizerFactory against Robolectric's shadow
 * of Android's SpeechRecognizer. The listen helper creates the recognizer and logs each listener
 * callback as a string such as "partial:Ich" or "error:22". It then starts recognition with a
 * German intent inside runBlocking. Each test triggers shadow callbacks or just idles the main
 * looper, then compares the log. PendingEvents stands in for the settings store and keeps only the
 * LearnEvent that the recognizer modifies.
 */
package speech

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import time.DateTimeProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import speechrecognition.SpeechRecognizerListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NativeSpeechRecognizerTest {

    /** Keeps the pending LearnEvent the recognizer updates. */
    private class PendingEvents : SettingsStore {
        /**
         * Starting at the current time lets the elapsed time that the recognizer writes back come
         * out non-negative.
         */
        var learnEvent = AnalyticsEvent.LearnEvent(startedAtMillis = System.currentTimeMillis())
        override fun reset(vararg keys: PendingEventParams<*>) {}
        override fun put(params: AnalyticsEvent) {}
        override fun putAll(list: Array<AnalyticsEvent>, append: Boolean) {}
        @Suppress("UNCHECKED_CAST")
        override fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P) {
            // Whatever the key, the transform is applied to the single stored LearnEvent, and the
            // result is cast back to LearnEvent.
            learnEvent = transform(learnEvent as P) as AnalyticsEvent.LearnEvent
        }
        @Suppress("UNCHECKED_CAST")
        override fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P = learnEvent as P
        override fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>) {}
    }

    /**
     * The available flag is handed to the factory. With false, recognition is expected to fail at
     * once with error 21 and never reach Android's recognizer.
     */
    private fun listen(available: Boolean, events: SettingsStore = PendingEvents()): Pair<speechrecognition.SpeechRecognizer2, MutableList<String>> {
        val recognizer = NativeSpeechRecognizerFactory(RuntimeEnvironment.getApplication(), available, events, DateTimeProvider()).create()
        val heard = mutableListOf<String>()
        recognizer.setListener(object : SpeechRecognizerListener {
            override fun onResults(results: List<String>) { heard += "result:" + results.joinToString() }
            override fun onSpeechEnd() { heard += "end" }
            override fun onPartialResult(result: String) { heard += "partial:$result" }
            override fun onError(errorCode: Int) { heard += "error:$errorCode" }
        })
        runBlocking {
            // Recognition is started inside runBlocking, so the helper returns only after
            // recognize returns.
            recognizer.recognize(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE"))
        }
        return recognizer to heard
    }

    /**
     * One string under RESULTS_RECOGNITION is the Bundle shape that Android passes to a
     * RecognitionListener for partial and final results.
     */
    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun androidsRecognizerReportsPartialAndFinalText() {
        val events = PendingEvents()
        val (_, heard) = listen(available = true, events = events)
        // The latest shadow recognizer is the one the recognizer created during listen, so the
        // intent it received can be checked.
        val android = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals("de-DE", android.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))

        // An RMS change is shown as a sign of life but adds nothing to the log, as the expected
        // list shows.
        android.triggerOnRmsChanged(3f)
        android.triggerOnPartialResults(results("Ich"))
        android.triggerOnResults(results("Ich heiße Tom"))
        // Results stop the timeout, so no "service unavailable" follows.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(listOf("partial:Ich", "result:Ich heiße Tom"), heard)
        // The LearnEvent held by PendingEvents has been updated through modify with an elapsed
        // time.
        assert(events.learnEvent.elapsedTimeMillis >= 0)
    }

    @Test
    fun noServiceAndNoSignOfLifeAreReportedAsErrors() {
        // With no service available, the only callback is error 21.
        assertEquals(listOf("error:21"), listen(available = false).second)

        val (_, heard) = listen(available = true)
        // With the service available but no callbacks from Android, idling 10 seconds lets the
        // recognizer's timeout fire and report error 22.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("error:22"), heard)
    }
}
