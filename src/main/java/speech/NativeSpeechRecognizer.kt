/*
 * Drives Android's SpeechRecognizer behind the app's SpeechRecognizer2 interface and forwards its
 * callbacks to a SpeechRecognizerListener. setListener must run before recognize or any callback,
 * since the listener is lateinit and the platform recognizer only receives this object as its
 * RecognitionListener there. Each recognize call starts listening and the timeout checker; RMS
 * updates, results and errors reset that checker, and destroy resets it too. The first RMS update
 * of each attempt records elapsed time on a pending LearnEvent through the analytics store.
 */
package speech

import analytics2.AnalyticsEvent.LearnEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import time.DateTimeProvider
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerListener
import timeout.SpeechControl
import timeout.TimeoutChecker

class NativeSpeechRecognizer(
    private val androidSpeechRecognizer: SpeechRecognizer,
    private val isNativeSpeechRecognitionServiceAvailable: Boolean,
    private val timeoutChecker: TimeoutChecker,
    private val analytics: SettingsStore,
    private val dateTimeProvider: DateTimeProvider,
) : SpeechRecognizer2, RecognitionListener, SpeechControl {

    private lateinit var speechTranscriptListener: SpeechRecognizerListener
    /**
     * Cleared on each recognize call so that only the first audio-level update of each attempt is
     * timed.
     */
    private var loadingTimeRecorded = false

    override fun reportServiceUnavailable() {
        // app-specific error code, outside the range of SpeechRecognizer's codes
        speechTranscriptListener.onError(22)
    }

    override suspend fun recognize(intent: Intent) {
        loadingTimeRecorded = false
        // The availability flag is fixed at construction, so an unavailable service reports 21 on
        // every attempt and no timeout is started.
        if (isNativeSpeechRecognitionServiceAvailable) {
            androidSpeechRecognizer.startListening(intent)
            timeoutChecker.start(this)
        } else {
            // app-specific error code, outside the range of SpeechRecognizer's codes
            speechTranscriptListener.onError(21)
        }
    }

    /**
     * Left empty: listening starts only through recognize.
     */
    override fun startListening(recognizerIntent: Intent) {}

    override fun cancel() {
        androidSpeechRecognizer.cancel()
    }

    override fun destroy() {
        androidSpeechRecognizer.destroy()
        timeoutChecker.reset()
    }

    override fun setListener(speechTranscriptListener: SpeechRecognizerListener) {
        this.speechTranscriptListener = speechTranscriptListener
        androidSpeechRecognizer.setRecognitionListener(this)
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(error: Int) {
        speechTranscriptListener.onError(error)
        timeoutChecker.reset()
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onPartialResults(partialResults: Bundle?) {
        // Only the top hypothesis is forwarded; a bundle without results sends an empty string,
        // while a null bundle sends nothing.
        partialResults?.let {
            val results = it
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                ?.firstOrNull().orEmpty()

            speechTranscriptListener.onPartialResult(results)
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onResults(results: Bundle?) {
        // A null bundle or missing key becomes an empty list, so the listener is still called.
        val resultList =
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
        speechTranscriptListener.onResults(resultList)
        timeoutChecker.reset()
    }

    override fun onRmsChanged(rmsdB: Float) {
        // Each audio-level update counts as activity and resets the timeout.
        timeoutChecker.reset()
        if (!loadingTimeRecorded) {
            loadingTimeRecorded = true
            analytics.modify(
                PendingEventParams(LearnEvent::class, null),
                withElapsedTime()
            )
        }
    }

    /**
     * startedAtMillis is read from the LearnEvent receiver, so the elapsed time runs from that
     * event's start to now.
     */
    private fun withElapsedTime(): LearnEvent.() -> LearnEvent = {
        copy(elapsedTimeMillis = dateTimeProvider.now() - startedAtMillis)
    }

    override fun stop() {
        // The platform stops capturing audio, and results for what was heard still arrive through
        // onResults.
        androidSpeechRecognizer.stopListening()
    }
}
