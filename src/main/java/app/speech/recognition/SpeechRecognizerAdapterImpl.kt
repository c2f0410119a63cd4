/*
 * Wraps a pool of speech recognizers behind one start/stop/cancel interface, decides which engine
 * runs, and relays that engine's callbacks as events and partial text. A combined flow over the
 * stored settings mode, the mode set per expression, the last error code and a per-session
 * fallback flag keeps usedSrEngine current. start, stop, cancel and the listener each look up the
 * recognizer for that engine when they run. The listener turns results and errors into
 * ChatbotEvent emissions and at most one speech-recognition analytics record per start. start must
 * run first so that the session fields and listener are in place before callbacks arrive.
 */
package app.speech.recognition

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.settings.AppSettingsRepository
import com.belriria.student.feature.speech_recognition.SrEngine
import com.belriria.student.feature.speech_recognition.SrMode
import time.DateTimeProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listener.RecognitionListener2
import speechrecognition.SpeechRecognizerListener
import vibration.ClickVibration
import vibration.Vibrator2

class SpeechRecognizerAdapterImpl(
    private val applicationContext: Context,
    private val speechRecognizerProvider: speechrecognition.SpeechRecognizerPool,
    private val appSettingsRepository: AppSettingsRepository,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val analytics: analytics2.SettingsStore,
    private val vibrator: Vibrator2,
    private val dateTimeProvider: DateTimeProvider,
) : SpeechRecognizer2 {

    /**
     * tryEmit never suspends; with the default overflow policy it buffers up to 16 events for slow
     * collectors and returns false, dropping the event, once that buffer is full.
     */
    private val _event = MutableSharedFlow<ChatbotEvent>(extraBufferCapacity = 16)
    override val event: SharedFlow<ChatbotEvent> = _event
    private val _partialResult: MutableStateFlow<String?> = MutableStateFlow(null)
    override val partialResult: StateFlow<String?> = _partialResult.asStateFlow()
    /**
     * Set by each start and cleared after the first stop it triggers, so a stop is requested only
     * once per session.
     */
    private var characterLimit: Int? = null
    /**
     * Counts start calls over the adapter's lifetime; nothing shown resets it.
     */
    private var attempt = 0
    /**
     * A missing mode in settings becomes NOT_SET, which only matters to the USE_BOTH_ENGINES
     * branch below.
     */
    private val preferredSrMode: Flow<SrMode> = appSettingsRepository.getAppSettingsFlow().map { it.srMode ?: SrMode.NOT_SET }
    private val expressionDefinedSrMode = MutableStateFlow(SrMode.USE_ANDROID_ENGINE)
    private var chatbotSrParams: ChatbotSrParams? = null
    private var srSessionStartedAt = 0L
    private var manuallyStopped = false
    private var longTap = false
    /**
     * Guards logChatbotEvent so that only the first outcome of a session (result, error or cancel)
     * is recorded.
     */
    private var chatbotEventLogged = false
    private val usedSrEngine: MutableStateFlow<SrEngine> = MutableStateFlow(SrEngine.ANDROID)
    private val speechTranscribeErrorCode: MutableStateFlow<Int?> = MutableStateFlow(null)
    /**
     * Set by error code 24 and cleared only by setMode, so it lasts until the next expression mode
     * is applied.
     */
    private val assemblyAiFailedInSession: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val speechTranscriptListener = object : SpeechRecognizerListener {
        override fun onResults(results: List<String>) {
            analytics.modify(PendingEventParams(AnalyticsEvent.LearnEvent::class, null), ::buildPendingEventUpdate)
            val transcript = results.joinToString(" ")
            // An empty or whitespace-only transcript counts as NO_RESULT, yet it is still emitted
            // as a Result.
            val status = if (transcript.isNotBlank()) AnalyticsEvent.SpeechRecognition.Status.SUCCESS else AnalyticsEvent.SpeechRecognition.Status.NO_RESULT
            logChatbotEvent(status, null)
            emitEvent(ChatbotEvent.Result(transcript))
        }

        override fun onPartialResult(partialResult: String) {
            val characterLimit = characterLimit
            // With a limit of 50, a 51-character partial stops the recognizer, and the limit is
            // nulled so longer partials don't stop it again; the partial is still published.
            if (characterLimit != null && partialResult.length > characterLimit) {
                speechRecognizerProvider.getRecognizer(usedSrEngine.value).stop()
                this@SpeechRecognizerAdapterImpl.characterLimit = null
            }
            _partialResult.value = partialResult
        }

        override fun onError(errorCode: Int) {
            analytics.modify(PendingEventParams(AnalyticsEvent.LearnEvent::class, null), ::buildPendingEventUpdate)
            // Raising this flag re-runs the engine choice, which makes
            // USE_ASSEMBLY_AI_STREAMING_ENGINE resolve to ANDROID.
            if (errorCode == 24) {
                assemblyAiFailedInSession.value = true
            }
            val status = if (errorCode == SpeechRecognizer.ERROR_NO_MATCH) {
                AnalyticsEvent.SpeechRecognition.Status.NO_RESULT
            } else {
                AnalyticsEvent.SpeechRecognition.Status.ERROR
            }
            // A no-match is logged without a code; every other code is passed through.
            val errorCodeForAnalytics = if (errorCode == SpeechRecognizer.ERROR_NO_MATCH) null else errorCode
            logChatbotEvent(status, errorCodeForAnalytics)
            // Storing the code re-runs the engine choice for the next start; nothing shown clears
            // it, so it stays until another error replaces it.
            speechTranscribeErrorCode.value = errorCode
            emitEvent(ChatbotEvent.AnswerEvent(errorCode))
        }

        override fun onSpeechEnd() {
            emitEvent(ChatbotEvent.SpeechEnded)
        }
    }

    init {
        // Picks the engine to use from the preferred mode, the expression's mode and the last error.
        coroutineScope.launch {
            // combine emits only after every source has a value; the three state flows start with
            // one, so the first choice waits for the settings flow and usedSrEngine stays ANDROID
            // until then.
            combine<SrMode, SrMode, Int?, Boolean, SrEngine>(preferredSrMode, expressionDefinedSrMode, speechTranscribeErrorCode, assemblyAiFailedInSession) { preferredMode, expressionMode, error, assemblyAiMode ->
                if (error == 21 || error == 22) {
                    // Writing the setting feeds back through preferredSrMode, which only changes
                    // the outcome under USE_BOTH_ENGINES.
                    appSettingsRepository.setSpeechRecognitionMode(SrMode.USE_OPEN_AI_ENGINE)
                }

                when (expressionMode) {
                    SrMode.USE_ANDROID_ENGINE -> SrEngine.ANDROID
                    SrMode.USE_OPEN_AI_ENGINE -> SrEngine.OPEN_AI
                    SrMode.USE_ASSEMBLY_AI_STREAMING_ENGINE -> if (assemblyAiMode) SrEngine.ANDROID else SrEngine.ASSEMBLY_AI_STREAMING
                    SrMode.USE_BOTH_ENGINES -> {
                        // E.g. USE_BOTH_ENGINES with a last error of ERROR_NO_MATCH gives OPEN_AI;
                        // with no error and preferred NOT_SET it gives ANDROID.
                        if (error == SpeechRecognizer.ERROR_AUDIO || error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS || error == SpeechRecognizer.ERROR_NO_MATCH || preferredMode == SrMode.USE_OPEN_AI_ENGINE) SrEngine.OPEN_AI else SrEngine.ANDROID
                    }

                    else -> throw IllegalArgumentException("Invalid speech recognizer mode: $expressionMode!")
                }
            }.collect { usedSrEngine.value = it }
        }
    }

    /**
     * Per-session fields are reset before any event is emitted, so a late flag from the previous
     * session can't leak into this session's record.
     */
    override fun start(params: RecordParams) {
        _partialResult.value = null
        chatbotSrParams = params.chatbotSrParams
        srSessionStartedAt = dateTimeProvider.now()
        manuallyStopped = false
        longTap = false
        chatbotEventLogged = false

        emitEvent(ChatbotEvent.Started)

        attempt += 1

        // The recognizer is resolved from the engine current at this moment and receives the
        // shared listener before recognition is launched.
        val speechRecognizer = speechRecognizerProvider.getRecognizer(usedSrEngine.value)
        speechRecognizer.setListener(speechTranscriptListener)

        characterLimit = params.characterLimit
        // The pending LearnEvent gets the engine name and running attempt count, as
        // buildPendingEventUpdate does later.
        analytics.modify(PendingEventParams(AnalyticsEvent.LearnEvent::class, null)) { it.copy(srEngine = usedSrEngine.value.name, attemptNumber = attempt) }

        // Recognition runs in a coroutine, so start returns and vibrates before recognize is
        // called.
        coroutineScope.launch {
            val recognizerIntent = buildRecognizerIntent(params.languageCode, params.expectedExpression)
            speechRecognizer.recognize(recognizerIntent)
        }

        vibrator.vibrate(ClickVibration)
    }


    override fun stopRecognition() {
        // Only flags the session as a long tap for analytics; the recognizer keeps running.
        longTap = true
    }

    override fun cancel() {
        // Logs nothing if the session already logged an outcome or if start never supplied
        // chatbotSrParams.
        logChatbotEvent(AnalyticsEvent.SpeechRecognition.Status.CANCELLED, null)
        speechRecognizerProvider.getRecognizer(usedSrEngine.value).cancel()
        emitEvent(ChatbotEvent.Cancelled)
    }

    override fun stop(srTouchEvent: RecognitionListener2) {
        coroutineScope.launch {
            // For non-AssemblyAI engines the recognizer keeps listening for one more second after
            // Waiting is shown; AssemblyAI streaming is stopped at once.
            val isAssemblyAi = usedSrEngine.value == SrEngine.ASSEMBLY_AI_STREAMING
            when (srTouchEvent) {
                RecognitionListener2.ShortTap -> {
                    vibrator.vibrate(ClickVibration)
                    if (!isAssemblyAi) {
                        _event.tryEmit(ChatbotEvent.Waiting)
                        delay(1000)
                    }
                    // Set before stop so that an outcome logged from this stop carries
                    // stoppedManually = true.
                    manuallyStopped = true
                    analytics.modify(PendingEventParams(AnalyticsEvent.LearnEvent::class, null)) { it.copy(srTapMode = AnalyticsEvent.SpeechRecognition.TapMode.SHORT_TAP) }
                    speechRecognizerProvider.getRecognizer(usedSrEngine.value).stop()
                    characterLimit = null
                }

                RecognitionListener2.LongTapRelease -> {
                    vibrator.vibrate(ClickVibration)
                    if (!isAssemblyAi) {
                        _event.tryEmit(ChatbotEvent.Waiting)
                        delay(1000)
                    }
                    longTap = true
                    analytics.modify(PendingEventParams(AnalyticsEvent.LearnEvent::class, null)) { it.copy(srTapMode = AnalyticsEvent.SpeechRecognition.TapMode.LONG_TAP) }
                    speechRecognizerProvider.getRecognizer(usedSrEngine.value).stop()
                    characterLimit = null
                }

                else -> {
                    // Other touch events stop immediately, with no vibration, Waiting event or
                    // tap-mode analytics.
                    speechRecognizerProvider.getRecognizer(usedSrEngine.value).stop()
                    characterLimit = null
                }
            }
        }
    }

    /**
     * Cancelling the shared scope also ends the engine-choice collection; later launches on it
     * never run.
     */
    override fun destroy() {
        speechRecognizerProvider.destroy()
        coroutineScope.cancel()
    }

    override fun prepareRecognition(params: RecordParams) {
        val recognizerIntent = buildRecognizerIntent(params.languageCode, params.expectedExpression)

        // Uses the same intent shape as start, for whichever engine is current now.
        speechRecognizerProvider.startRecognition(usedSrEngine.value, recognizerIntent)
    }

    override fun setMode(srMode: SrMode) {
        // Clearing the fallback first lets a new AssemblyAI expression try AssemblyAI again.
        assemblyAiFailedInSession.value = false
        expressionDefinedSrMode.value = srMode
    }

    fun emitEvent(chatbotEvent: ChatbotEvent) {
        _event.tryEmit(chatbotEvent)
    }

    fun buildRecognizerIntent(languageCode: String, expectedExpression: String?): Intent {
        val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, applicationContext.packageName)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
        // The same code is given as language and preference, and with only-return-preference set
        // to true results are kept to that language.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageCode)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 4000)
        // Partial results feed onPartialResult, which the character limit depends on.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        if (expectedExpression != null) {
            // Added only when an expected expression exists; the intent otherwise carries no such
            // extra.
            recognizerIntent.putExtra("EXPECTED_EXPRESSION", expectedExpression)
        }
        return recognizerIntent
    }

    fun logChatbotEvent(status: AnalyticsEvent.SpeechRecognition.Status, errorCode: Int?) {
        // Without params the flag is left unset, so a later call in the same session can still log
        // once params exist.
        val params = chatbotSrParams ?: return
        if (chatbotEventLogged) return
        chatbotEventLogged = true
        val engine = usedSrEngine.value
        analytics.put(
            AnalyticsEvent.SpeechRecognition(
                language = params.learnedLanguage,
                srEngine = when (engine) {
                    SrEngine.ASSEMBLY_AI_STREAMING -> AnalyticsEvent.SpeechRecognition.Engine.ASSEMBLY_AI
                    SrEngine.OPEN_AI -> AnalyticsEvent.SpeechRecognition.Engine.OPEN_AI
                    SrEngine.ANDROID -> AnalyticsEvent.SpeechRecognition.Engine.NATIVE
                },
                didFallBack = engine != SrEngine.ASSEMBLY_AI_STREAMING && assemblyAiFailedInSession.value,
                startedAt = srSessionStartedAt,
                responseTimeMs = dateTimeProvider.now() - srSessionStartedAt,
                status = status,
                errorCode = errorCode,
                stoppedManually = manuallyStopped,
                longTap = longTap,
                lesson = params.lessonId,
                learningSession = params.sessionId,
            )
        )
    }

    /**
     * Passed as a function reference to analytics.modify from the listener's result and error
     * callbacks.
     */
    private fun buildPendingEventUpdate(learnEvent: AnalyticsEvent.LearnEvent) = learnEvent.copy(
        srEngine = usedSrEngine.value.name,
        attemptNumber = attempt
    )
}
