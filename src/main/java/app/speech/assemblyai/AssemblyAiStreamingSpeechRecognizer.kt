/*
 * Runs one speech session at a time: microphone audio is recorded and streamed over the web socket
 * once it is live, and the server's partial and final transcripts are merged into running text
 * sent to the listener as partial results. A stop, either explicit or after a silence timeout
 * driven by chunk amplitudes, sends terminate and then finalizes on whichever comes first, the
 * server's termination callback or a short flush timer, so the listener gets one result or error.
 * Transcript and error callbacks are posted to the Main scope, so session state is changed there.
 * setListener must be called before recognize, because the listener is lateinit.
 */
package app.speech.assemblyai

import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.belriria.student.model.core.LanguageRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerListener

class AssemblyAiStreamingSpeechRecognizer(
    private val webSocketHandler: SpeechWebSocketClient,
    private val audioStreamer: AssemblyAiAudioStreamer,
) : SpeechRecognizer2, SpeechWebSocketClient.SpeechSocketCallback, AmplitudeCallback {

    /**
     * SupervisorJob keeps one failed child, such as a timer, from cancelling the others. destroy
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var speechTranscriptListener: SpeechRecognizerListener
    /**
     * Each entry is one server-finalized segment. A segment that extends the previous one replaces
     * it instead of being appended.
     */
    private val finalizedSegments = mutableListOf<String>()
    /**
     * Latest unfinalized text from the server. It is replaced on each partial and cleared when a
     * final segment arrives.
     */
    private var currentPartial = ""
    private var flushJob: Job? = null
    private var silenceJob: Job? = null
    /**
     * True from stop() until the session is finalized or reset. finalizeSession does nothing while
     * it is false.
     */
    private var isStopping = false
    /**
     * Counts loud chunks in a row. Any quiet chunk resets it to zero.
     */
    private var consecutiveSpeechChunks = 0

    override fun setListener(speechTranscriptListener: SpeechRecognizerListener) {
        this.speechTranscriptListener = speechTranscriptListener
    }

    /**
     * Resets all session state first, so leftover segments, timers or a pending flush from the
     * previous run cannot leak into this one.
     */
    override suspend fun recognize(recognizerIntent: Intent) {
        cancelSilenceJob()
        flushJob?.cancel()
        flushJob = null
        isStopping = false
        consecutiveSpeechChunks = 0
        finalizedSegments.clear()
        currentPartial = ""
        audioStreamer.stop()

        // An open socket is reused and only re-registered. A closed one is torn down and
        // reconnected, and streaming then starts in onBegin.
        if (!webSocketHandler.isSocketConnected) {
            webSocketHandler.disconnect()
            startListening(recognizerIntent)
        } else {
            webSocketHandler.setCallback(this)
        }

        // Any failure while starting recording or streaming is reported to the listener as error
        // code 24 instead of being thrown.
        try {
            audioStreamer.startRecording(scope)
            audioStreamer.amplitudeCallback = this
            // Audio is only streamed over a live socket. Otherwise it is recorded until
            // onBegin starts streaming.
            if (webSocketHandler.isSocketConnected) {
                audioStreamer.startStreaming(webSocketHandler, scope)
            }
        } catch (e: Exception) {
            speechTranscriptListener.onError(24)
        }
    }

    override fun onAmplitude(amplitude: Double) {
        // Posted to the Main scope so the timer and counter are only changed on one thread. A chunk
        // posted before stop (which detaches the callback) is dropped, so it starts no timer.
        scope.launch { if (audioStreamer.amplitudeCallback === this@AssemblyAiStreamingSpeechRecognizer) handleAmplitude(amplitude) }
    }

    /**
     * Example: amplitudes 600 then 700 count 1 then 2, which reaches the limit of two and cancels
     * any pending silence timer. A lone 600 followed by 300 resets the count and starts a timer if
     * none is running, so a single loud chunk never cancels the timer.
     */
    private fun handleAmplitude(amplitude: Double) {
        if (amplitude >= CHUNK_AMP_THRESHOLD) {
            consecutiveSpeechChunks++
            if (consecutiveSpeechChunks >= CONSECUTIVE_CHUNKS_FOR_SPEECH) {
                cancelSilenceJob()
            }
        } else {
            consecutiveSpeechChunks = 0
            // Stop automatically once silence has lasted long enough
            if (silenceJob == null) {
                // Only one timer runs at a time, and later quiet chunks do not restart it. So stop
                // fires 5 s after the first quiet chunk unless two loud chunks in a row cancel the
                // timer first.
                silenceJob = scope.launch {
                    delay(SILENCE_TIMEOUT_MS)
                    stop()
                }
            }
        }
    }

    /**
     * Clearing the field lets the next quiet chunk start a fresh timer.
     */
    fun cancelSilenceJob() {
        silenceJob?.cancel()
        silenceJob = null
    }

    /**
     * Drops the session without delivering a result. Clearing isStopping makes a later
     * onTermination do nothing.
     */
    override fun cancel() {
        cancelSilenceJob()
        flushJob?.cancel()
        flushJob = null
        isStopping = false
        audioStreamer.stop()
        webSocketHandler.disconnect()
    }

    /**
     * isStopping must be set before the terminate message, so that onTermination finalizes.
     */
    override fun stop() {
        cancelSilenceJob()
        audioStreamer.stop()
        isStopping = true
        webSocketHandler.sendTerminate()

        // Give the server a short window to deliver the last transcripts before finalizing
        flushJob?.cancel()
        flushJob = scope.launch {
            delay(FLUSH_WINDOW_MS)
            finalizeSession(isFlush = true)
        }
    }

    /**
     * Final teardown. The socket callback is detached before disconnecting, and cancelling the
     * scope ends every pending timer and posted callback, so the instance runs no more jobs.
     */
    override fun destroy() {
        cancelSilenceJob()
        flushJob?.cancel()
        flushJob = null
        isStopping = false
        audioStreamer.stop()
        webSocketHandler.setCallback(null)
        webSocketHandler.disconnect()
        scope.cancel()
    }

    /**
     * Ignored unless a stop is pending, so a termination after cancel or an error delivers
     * nothing.
     */
    override fun onTermination() {
        if (isStopping) {
            scope.launch { finalizeSession(isFlush = false) }
        }
    }

    /**
     * Runs from both the flush timer and onTermination. The first to run clears isStopping,
     * so the listener gets only one result or error per stop().
     */
    private fun finalizeSession(isFlush: Boolean) {
        if (!isStopping) return
        flushJob?.cancel()
        flushJob = null
        isStopping = false

        // Only the flush path folds in the pending partial, because the server did not finalize it
        // within the window. Example: segments ["hello"] with partial "hello world" become ["hello
        // world"], while partial "thanks" is appended as a second segment.
        if (isFlush) {
            val trimmedPartial = currentPartial.trim()
            if (trimmedPartial.isNotEmpty()) {
                if (finalizedSegments.isNotEmpty() && trimmedPartial.startsWith(finalizedSegments.last())) {
                    finalizedSegments[finalizedSegments.size - 1] = trimmedPartial
                } else {
                    finalizedSegments.add(trimmedPartial)
                }
            }
            currentPartial = ""
        }

        webSocketHandler.disconnect()

        val finalTranscript = finalizedSegments.joinToString(" ").trim()
        finalizedSegments.clear()
        currentPartial = ""

        // A session with no words, or only whitespace, is reported as ERROR_NO_MATCH instead of as
        // an empty result.
        if (finalTranscript.isEmpty()) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_NO_MATCH)
        } else {
            speechTranscriptListener.onResults(listOf(finalTranscript))
        }
    }

    override fun onPartialTranscript(text: String) {
        // Posted to the Main scope so currentPartial is changed on the same thread as the timers
        // and finalization.
        scope.launch {
            currentPartial = text
            speechTranscriptListener.onPartialResult(getFullTranscript())
        }
    }

    override fun onFinalTranscript(text: String) {
        scope.launch {
            if (text.isNotEmpty()) {
                // A final that starts with the last segment is treated as a revision and replaces
                // it. Example: last segment "how are" and then final "how are you" leave one
                // segment, not two. Empty finals are skipped, but the partial is still cleared.
                if (finalizedSegments.isNotEmpty() && text.startsWith(finalizedSegments.last())) {
                    finalizedSegments[finalizedSegments.size - 1] = text
                } else {
                    finalizedSegments.add(text)
                }
            }
            currentPartial = ""
            speechTranscriptListener.onPartialResult(getFullTranscript())
        }
    }

    /**
     * Example: segments ["hi", "there"] and partial "you" give "hi there you". The joining space
     * is added only when both sides are non-empty.
     */
    private fun getFullTranscript(): String {
        val joinedFinalized = finalizedSegments.joinToString(" ")
        return when {
            joinedFinalized.isEmpty() -> currentPartial
            currentPartial.isEmpty() -> joinedFinalized
            else -> "$joinedFinalized $currentPartial"
        }
    }

    override fun startListening(recognizerIntent: Intent) {
        val languageCode = recognizerIntent.extras?.getString(RecognizerIntent.EXTRA_LANGUAGE)
            ?: LanguageRes.EN.code

        // The language extra is matched against each entry's srLanguageCode. A missing extra or no
        // match falls back to English, and every other matched language uses the multilingual
        // model.
        val langRes = LanguageRes.entries.find { it.srLanguageCode == languageCode }
        val langCode = langRes?.code ?: LanguageRes.EN.code
        val model = if (langCode == LanguageRes.EN.code) SPEECH_MODEL_ENGLISH else SPEECH_MODEL_MULTILINGUAL

        webSocketHandler.setCallback(this)
        webSocketHandler.connect(model)
    }

    /**
     * Called once the server session has begun. It starts sending the audio recorded since
     * recognize, and a failure is posted to the listener as error 24 on the Main scope.
     */
    override fun onBegin() {
        try {
            audioStreamer.startStreaming(webSocketHandler, scope)
        } catch (e: Exception) {
            scope.launch { speechTranscriptListener.onError(24) }
        }
    }

    /**
     * A socket error ends the session in the same way as cancel and then reports error 24. The
     * server's error text is not passed on.
     */
    override fun onError(error: String) {
        scope.launch {
            cancelSilenceJob()
            flushJob?.cancel()
            flushJob = null
            isStopping = false
            audioStreamer.stop()
            webSocketHandler.disconnect()
            speechTranscriptListener.onError(24)
        }
    }

    companion object {
        private const val SPEECH_MODEL_ENGLISH = "universal-streaming-english"
        private const val SPEECH_MODEL_MULTILINGUAL = "universal-streaming-multilingual"
        /**
         * A chunk whose amplitude is at or above this value counts as speech.
         */
        private const val CHUNK_AMP_THRESHOLD = 500.0
        private const val CONSECUTIVE_CHUNKS_FOR_SPEECH = 2
        private const val SILENCE_TIMEOUT_MS = 5000L
        private const val FLUSH_WINDOW_MS = 750L
    }
}
