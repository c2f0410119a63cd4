/*
 * Wraps Android's SpeechRecognizer behind SpeechRecognizer2 and relays its callbacks to one
 * SpeechRecognitionListener, adding a timeout and a one-time analytics update. recognize starts
 * listening and arms the TimeoutChecker. Audio-level callbacks, errors and results disarm that
 * checker. The first level callback of each recognition also stamps elapsed time onto the pending
 * LearnEvent. cancel and stop destroy the recognizer, report ERROR_NO_MATCH, and fetch a fresh
 * instance from the provider, so the controller can run again.
 */
package speech.dispatch

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import time.DateTimeProvider
import javax.inject.Provider
import speech.timeout.TimeoutChecker
import speech.timeout.TimeoutListener
import speechrecognition.SpeechRecognitionListener
import speechrecognition.SpeechRecognizer2

class SpeechRecognitionController(
    private val androidSpeechRecognizerProvider: Provider<SpeechRecognizer>,
    private val isNativeSpeechRecognitionServiceAvailable: Boolean,
    private val timeoutChecker: TimeoutChecker,
    private val analytics: SettingsStore,
    private val dateTimeProvider: DateTimeProvider,
): SpeechRecognizer2, RecognitionListener, TimeoutListener
{
    private var speechTranscriptListener: SpeechRecognitionListener? = null

    // Swapped for a new provider instance by cancel and stop.
    private var androidSpeechRecognizer: SpeechRecognizer = androidSpeechRecognizerProvider.get()

    // Reset by each recognize call and set by the first onRmsChanged, so the analytics update
    // happens at most once per recognition.
    private var loadingTimeRecorded = false

    override fun setListener(speechTranscriptListener: SpeechRecognitionListener)
    {
        this.speechTranscriptListener = speechTranscriptListener
        androidSpeechRecognizer.setRecognitionListener(this)
    }

    override suspend fun recognize(intent: Intent)
    {
        loadingTimeRecorded = false
        if (isNativeSpeechRecognitionServiceAvailable) {
            // Registers again because cancel and stop install a new recognizer that has not been
            // given this listener.
            androidSpeechRecognizer.setRecognitionListener(this)
            androidSpeechRecognizer.startListening(intent)
            // Disarmed by onRmsChanged, onError or onResults. If none arrives in time, onTimeout
            // reports code 22.
            timeoutChecker.start(this)
        } else {
            // App-specific error code: native recognition service is unavailable
            speechTranscriptListener?.onError(21)
        }
    }

    override fun cancel()
    {
        androidSpeechRecognizer.destroy()
        // Routing through onError both tells the listener ERROR_NO_MATCH and stops the timeout
        // checker, before the replacement recognizer is fetched.
        onError(SpeechRecognizer.ERROR_NO_MATCH)
        androidSpeechRecognizer = androidSpeechRecognizerProvider.get()
    }

    override fun stop()
    {
        androidSpeechRecognizer.destroy()
        onError(SpeechRecognizer.ERROR_NO_MATCH)
        androidSpeechRecognizer = androidSpeechRecognizerProvider.get()
    }

    override fun startListening(recognizerIntent: Intent)
    {
    }

    // Unlike cancel and stop, this neither notifies the listener nor fetches a replacement
    // recognizer.
    override fun destroy()
    {
        androidSpeechRecognizer.destroy()
        timeoutChecker.stop()
    }
    override fun onReadyForSpeech(params: Bundle?)
    {
    }

    override fun onBeginningOfSpeech()
    {
    }

    override fun onRmsChanged(rmsdB: Float)
    {
        // The timeout is stopped on every level update, not only the first.
        timeoutChecker.stop()
        if (!loadingTimeRecorded) {
            loadingTimeRecorded = true
            // Replaces the pending LearnEvent with a copy whose elapsedTime runs from its
            // startTime to now.
            analytics.updatePendingEvent(PendingEventParams(AnalyticsEvent.LearnEvent::class, null))
            { withElapsedTime(this) }
        }
    }

    override fun onBufferReceived(buffer: ByteArray?)
    {

    }

    override fun onEndOfSpeech()
    {
    }

    override fun onError(error: Int)
    {
        speechTranscriptListener?.onError(error)
        timeoutChecker.stop()
    }

    override fun onResults(results: Bundle?)
    {
        // A missing bundle or key gives an empty list, so the listener never receives null.
        speechTranscriptListener?.onResults(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: listOf())
        timeoutChecker.stop()
    }

    override fun onPartialResults(partialResults: Bundle?)
    {
        partialResults?.let { bundle ->
            val partialResult = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: ""
            speechTranscriptListener?.onPartialResult(partialResult)
        }
    }

    fun withElapsedTime(learnEvent: AnalyticsEvent.LearnEvent): AnalyticsEvent.LearnEvent {
        // With now at 5000 and a startTime of 3200, elapsedTime is 1800, in whatever unit
        // DateTimeProvider uses.
        val elapsedTime = dateTimeProvider.now() - learnEvent.startTime
        return learnEvent.copy(elapsedTime = elapsedTime)
    }

    override fun onTimeout()
    {
        // App-specific error code: recognition timed out
        speechTranscriptListener?.onError(22)
    }

    override fun onEvent(eventType: Int, params: Bundle?)
    {

    }
}
