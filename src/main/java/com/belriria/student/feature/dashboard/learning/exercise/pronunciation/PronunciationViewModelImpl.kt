/*
 * Drives a pronunciation exercise screen. Each loaded exercise sets the expression, picks the
 * speech recognizer's mode and prepares recognition, and record-button touches are turned into
 * recognizer directives. The recognizer's state and the player's playback state are merged into
 * one of three modes (idle, recording, playing audio), and each record or next-audio event is
 * handled according to the mode current at that moment. A recognition result lands in srResult,
 * which marks the exercise as filled. Evaluation then sends that text to the exercise repository
 * and publishes loading and result values through the base class's evaluation state, while
 * permission results and returns from settings control a blocker view.
 */
package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import analytics2.SettingsStore as Analytics
import analytics2.PendingEventParams
import analytics2.AnalyticsEvent.LearnEvent
import androidx.lifecycle.viewModelScope
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerState
import audioplayer.AudioPlayerController as AudioPlayerViewModel
import audioplayer.AudioPlaybackController as SlowSpeedAudioPlaybackController
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.PronunciationExercise
import crash.CrashReporter
import evaluation.EvaluationRequest
import events.EventChannel
import events.eventChannel
import exercise.common.BaseExerciseWithAudioViewModel
import app.expression.viewmodel.ExpressionViewModel
import app.flashcard.FlashCardModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.belriria.student.R
import evaluation.CheckResult
import playback.PlaybackState
import app.permission.PermissionRequester
import permission.PermissionResult
import db.ExerciseRepository as MyExerciseRepository
import resource.Resource
import app.settings.AppSettingsRepository
import app.speech.recognition.RecordParams
import app.speech.recognition.SpeechRecognizer2 as SpeechRecognizerAdapter
import app.speech.recognition.ChatbotEvent as SpeechState
import time.DateTimeProvider
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.Vibrator2
import kotlin.coroutines.CoroutineContext

/**
 * Members of the audio player and expression interfaces that are not overridden here go to the
 * injected objects through delegation. Most overrides below also forward to the same player, but
 * playNext feeds the event stream instead.
 */
class PronunciationViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: MyExerciseRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    expressionViewModel: ExpressionViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val speechRecognizerAdapter: SpeechRecognizerAdapter,
    private val permissionRequester: PermissionRequester,
    private val slowAudioPlaybackStrategy: SlowSpeedAudioPlaybackController,
    private val analytics: Analytics,
    private val vibrator: Vibrator2,
    private val dateTimeProvider: DateTimeProvider,
) : BaseExerciseWithAudioViewModel<PronunciationExercise, CheckResult>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository
),
    PronunciationViewModel,
    AudioPlayerViewModel by audioPlayerViewModel,
    ExpressionViewModel by expressionViewModel {

    /**
     * Carries one-off screen actions such as hints, the recognition error, ExerciseFilled and
     * LoadingAction; the screen reads it through getActionEvents.
     */
    private val actions: EventChannel<LearnAction> = eventChannel(this)

    /**
     * Nothing here ever changes this value, so observeLoading always reports false.
     */
    private val showSeekbarForPlayer = MutableStateFlow(false).asStateFlow()

    private val _shouldShowBlockerView = MutableStateFlow(false)
    private val shouldShowBlockerView: StateFlow<Boolean> = _shouldShowBlockerView
    /**
     * Only onOpenSettings sets this, and onSettingsReturned re-checks permission only while it is
     * true.
     */
    private val _isNavigatedToSettings = MutableStateFlow(false)
    private val isNavigatedToSettings: StateFlow<Boolean> = _isNavigatedToSettings

    override val showCheckButton: StateFlow<Boolean?> = MutableStateFlow(false).asStateFlow()

    /**
     * Starts as Initial and keeps the recognizer's latest event, so onRecordButtonTouched can read
     * its value without suspending.
     */
    private val speechRecognizerState =
        speechRecognizerAdapter.event.stateIn(viewModelScope, sharingStarted, SpeechState.Initial)

    /**
     * The single extra buffer slot lets tryEmit from non-suspending callers succeed while the
     * collector is busy. With no subscriber and no replay, an emitted value is dropped.
     */
    private val event = MutableSharedFlow<PronunciationEvent>(extraBufferCapacity = 1)
    private val recordButtonTouchEvent = MutableSharedFlow<TouchEvent>(extraBufferCapacity = 1)

    /**
     * Stays null until the first non-null expression arrives, then rebuilds the card for each one
     * with the translation and play button shown.
     */
    private val flashCardModel = expressionViewModel.expression.filterNotNull()
        .map { FlashCardModel(it, true, showExpressionTranslation = true, showPlayButton = true) }
        .stateIn(viewModelScope, sharingStarted, null)

    /**
     * The recognizer takes precedence over playback. For example, Started while the player is
     * PLAYING yields RECORDING, and any other recognizer state with a playback state other than
     * PLAYING yields IDLE.
     */
    private val state = combine(
        speechRecognizerState,
        audioPlayerViewModel.observeState().map { it?.playbackState }.distinctUntilChanged()
    ) { speechState, playbackState ->
        if (speechState is SpeechState.Started)
            StreakCountDown.RECORDING else
            if (playbackState == PlaybackState.PLAYING)
                StreakCountDown.AUDIO_PLAYBACK
            else StreakCountDown.IDLE
    }.stateIn(viewModelScope, sharingStarted, StreakCountDown.IDLE)

    /**
     * Null means no result yet or a recording in progress. An empty string is set after a
     * recognizer error when no evaluation exists; otherwise it holds the transcript.
     */
    private val srResult = MutableStateFlow<String?>(null)

    // What the recognizer is prepared for; a press of the record button records with it.
    private var recordParams: RecordParams? = null

    /**
     * Re-reads the base class's exercise flow on every access.
     */
    private val exerciseFlow get() = exercise

    // The exercise id, once a recognition result is available
    override val exerciseIdIfFilled: StateFlow<Long?> = combine(exerciseFlow.filterNotNull(), srResult) { exercise, result ->
        exercise.id.takeIf { result != null }
    }.onEach {
        // This runs for every upstream emission with a non-null id, such as each new transcript,
        // so ExerciseFilled can be sent more than once.
        if (it != null) {
            actions.send(LearnAction.ExerciseFilled)
        }
    }.stateIn(viewModelScope, sharingStarted, null)

    init {
        // Binds the slow-speed playback controller to the shared player before any collector
        // starts.
        slowAudioPlaybackStrategy.bindView(viewModelScope, audioPlayerViewModel)

        // Each of the four collectors runs in its own coroutine until the view model scope is
        // cancelled.
        viewModelScope.launch {
            collectExercise(expressionViewModel)
        }

        viewModelScope.launch {
            collectSpeechState()
        }

        viewModelScope.launch {
            collectState()
        }

        viewModelScope.launch {
            collectResult()
        }
    }

    private suspend fun collectExercise(expressionViewModel: ExpressionViewModel) {
        exerciseFlow.filterNotNull().collect {
            expressionViewModel.setExpression(it.expression)
            speechRecognizerAdapter.setMode(it.expression.speechModel)
            // For an expression "hello", the parameters hold the target language code, "hello" and
            // 5. The same object is stored so that a later Start press while idle records with it.
            speechRecognizerAdapter.prepareRecognition(
                RecordParams(
                    it.targetLanguage.code,
                    it.expression.value,
                    it.expression.value.length
                ).also { recordParams = it }
            )
        }
    }

    private suspend fun collectSpeechState() {
        // Playback is disabled only while a recording is running and re-enabled by any other
        // recognizer state.
        speechRecognizerState.collect { speechState ->
            audioPlayerViewModel.setPlaybackEnabled(speechState !is SpeechState.Started)
            when (speechState) {
                is SpeechState.Result -> srResult.value = speechState.transcript
                is SpeechState.AnswerEvent -> {
                    when (speechState.errorCode) {
                        // Codes 3 and 9 are treated as no speech detected.
                        3, 9 -> {
                            analytics.modify(PendingEventParams(LearnEvent.SrEvaluation::class, null)) {
                                it.copy(noSpeechDetected = true)
                            }
                            // The hint's translations per parent language are not in the tree: the
                            // default hint stands for every language.
                            val labelRes = R.string.pronunciation_no_speech_hint
                            actions.send(LearnAction.ShowRecordingHint(labelRes))
                        }

                        // Code 21 shows the recognition error and code 22 only flags analytics.
                        // Other codes skip straight to the common steps below.
                        21 -> actions.send(LearnAction.ShowRecognitionError)

                        22 -> analytics.modify(PendingEventParams(LearnEvent.SrEvaluation::class, null)) {
                            it.copy(languageUnavailable = true)
                        }
                    }
                    // Setting an empty string rather than null makes exerciseIdIfFilled non-null,
                    // so the exercise counts as filled even without a transcript. This is skipped
                    // when an evaluation already exists.
                    if (evaluation.value == null) {
                        srResult.value = ""
                    }
                    // For every answer event, the speech state is written into the pending
                    // evaluation params before they are erased.
                    analytics.modify(PendingEventParams(LearnEvent.SrEvaluation::class, null)) {
                        it.copy(speechState = speechState)
                    }
                    analytics.erase(PendingEventParams(LearnEvent.SrEvaluation::class, null))
                }

                is SpeechState.Started -> srResult.value = null
                else -> Unit
            }
        }
    }

    private suspend fun collectState() {
        // flatMapLatest restarts event collection for each new mode, so every event is paired with
        // the mode current when it arrives. For example, a record press during AUDIO_PLAYBACK
        // stops the player.
        state.flatMapLatest { currentState ->
            event.map { currentState to it }
        }.collect { (currentState, currentEvent) ->
            when (currentEvent) {
                is PronunciationEvent.RecordButton ->
                    handleState(currentState, currentEvent.directive)

                PronunciationEvent.Next -> {
                    // This runs in its own coroutine so that handleLoading, which suspends in
                    // getAudio, does not hold up later events.
                    viewModelScope.launch { handleLoading(currentState) }
                }
            }
        }
    }

    private suspend fun collectResult() {
        recordButtonTouchEvent
            .filterNot {
                // Only Touch events are dropped when permission is denied; other touch events
                // still pass through.
                it is TouchEvent.Touch && permissionRequester.checkPermission().isDenied()
            }
            // Pairs each touch event with the one before it
            .scan(Pair<TouchEvent?, TouchEvent?>(null, null)) { previous, current ->
                previous.second to current
            }
            .drop(1)
            .collect {
                // The scan seed is dropped by drop(1). The first real event arrives as (null, A),
                // the next as (A, B), and toChatbotDirective maps each pair to a directive.
                event.tryEmit(PronunciationEvent.RecordButton(toChatbotDirective(it)))
            }
    }

    /**
     * A press while idle starts a recording; RECORDING forwards the directive to the recognizer.
     * Otherwise the hold hint is shown, and any playing audio is stopped first.
     */
    private fun handleState(state: StreakCountDown, action: ChatbotDirective) {
        when (state) {
            // When no exercise has prepared RecordParams yet, a Start press does nothing.
            StreakCountDown.IDLE -> if (action is ChatbotDirective.Start) speechRecognizerAdapter.start(recordParams ?: return) else actions.send(LearnAction.ShowHoldHint)
            StreakCountDown.AUDIO_PLAYBACK -> {
                audioPlayerViewModel.stop()
                actions.send(LearnAction.ShowHoldHint)
            }

            StreakCountDown.RECORDING -> speechRecognizerAdapter.record(action)
        }
    }

    private suspend fun handleLoading(state: StreakCountDown) {
        // A next-audio request is ignored while recording. Otherwise the preferred audio from
        // getAudio plays once, without repeat.
        if (state == StreakCountDown.RECORDING) return
        getAudio()?.let { play(it, false) }
    }

    override fun attachPlayer(audioPlayer: AudioPlayer) = audioPlayerViewModel.attachPlayer(audioPlayer)

    // Prefers the short audio of the expression
    override suspend fun getAudio() = exerciseFlow.filterNotNull().first().expression.altAudio
        ?: exerciseFlow.filterNotNull().first().expression.audio

    override fun getActionEvents(): EventChannel<LearnAction> = actions

    override fun getShouldShowBlockerView(): StateFlow<Boolean> = shouldShowBlockerView

    override fun getSpeechRecognizerState(): StateFlow<SpeechState> = speechRecognizerState

    override fun cancelRecognition() {
        speechRecognizerAdapter.cancel()
    }

    override fun onPermissionStateChanged(permissionState: PermissionResult) {
        // Any permission state other than the two denied ones hides the blocker.
        _shouldShowBlockerView.update {
            permissionState == PermissionResult.DENIED || permissionState == PermissionResult.DENIED_PERMANENTLY
        }
        if (permissionState == PermissionResult.GRANTED) {
            viewModelScope.launch {
                actions.send(LearnAction.ShowHoldHint)
            }
        }
    }

    override fun onRecordButtonTouched(event: TouchEvent) {
        // Touches are ignored while the recognizer is Waiting. With one slot of extra buffer, tryEmit
        // drops an event rather than suspending when the buffer is full.
        if (speechRecognizerState.value == SpeechState.Waiting) {
            return
        }
        recordButtonTouchEvent.tryEmit(event)
    }

    override fun onSettingsReturned() {
        if (!isNavigatedToSettings.value) return
        // The permission is read again here because it may have changed in settings.
        _shouldShowBlockerView.value = permissionRequester.checkPermission().isDenied()
    }

    override fun onOpenSettings() {
        actions.send(LearnAction.LoadingAction)
        _isNavigatedToSettings.update { true }
    }

    override fun onEvaluationRequested() {
        viewModelScope.launch {
            requestEvaluation()
        }
    }

    private suspend fun requestEvaluation() {
        // The transcript is captured once, so a recognition arriving during the request does not
        // change the text sent. A null value is sent as an empty string.
        val bestText = srResult.value ?: ""
        // take(1) keeps only the first lesson and exercise pair, so each call sends exactly one
        // request even if either value changes later.
        combine(lessonId.filterNotNull(), exerciseFlow.filterNotNull()) { id, exercise ->
            EvaluationRequest(
                id,
                exercise.id,
                exercise.sessionId,
                bestText
            )
        }.take(1)
            .flatMapLatest {
                exerciseRepository.evaluate(it)
            }.map<CheckResult, Resource<CheckResult>> {
                Resource.SuccessResource(it)
            }.onStart {
                // Loading is emitted first, so the evaluation state shows loading before the
                // repository answers.
                emit(Resource.LoadingResource(0))
            }.withErrorHandling {
                onEvaluationRequested()
            }.onEach { result ->
                result.data?.let {
                    // Only values that carry data vibrate, so the loading value causes none.
                    vibrator.vibrate(if (it.isCorrect) SuccessVibration else ErrorVibration)
                }
                val pronunciationResult = result.data
                if (pronunciationResult != null && !pronunciationResult.isCorrect) {
                    // A failed attempt switches to the OpenAI engine unless the Android engine is required
                    if (expression.filterNotNull().first().speechModel != SrMode.USE_ANDROID_ENGINE) {
                        speechRecognizerAdapter.setMode(SrMode.USE_OPEN_AI_ENGINE)
                    }
                }
                // Skipping loading means analytics record only the final resource, together with
                // the captured text.
                if (result !is Resource.LoadingResource) {
                    analytics.modify(PendingEventParams(LearnEvent.SrEvaluation::class, null)) {
                        it.copy(recognizedText = bestText, result = result)
                    }
                    analytics.erase(PendingEventParams(LearnEvent.SrEvaluation::class, null))
                }
            }.collect {
                // Every resource, loading included, is published to the base class's evaluation
                // state.
                mutableEvaluation.value = it
            }
    }

    override fun stop() {
        audioPlayerViewModel.stop()
    }

    override fun setPlaybackEnabled(isEnabled: Boolean) {
        audioPlayerViewModel.setPlaybackEnabled(isEnabled)
    }

    override fun clearResult() {
        // Clearing both values returns exerciseIdIfFilled to null and leaves no old evaluation
        // behind for the next attempt.
        srResult.value = null
        mutableEvaluation.value = null
    }

    override fun setSeekbarEnabled(isEnabled: Boolean) {
        audioPlayerViewModel.setSeekbarEnabled(isEnabled)
    }

    override fun observeSeekbarEnabled() = audioPlayerViewModel.observeSeekbarEnabled()

    override fun observeLoading() = showSeekbarForPlayer

    override fun destroy() {
        // This releases only the recognizer; the player is released separately through release.
        speechRecognizerAdapter.destroy()
    }

    override fun observePlaybackInProgress() = audioPlayerViewModel.observePlaybackInProgress()

    override fun pause() {
        audioPlayerViewModel.pause()
    }

    override fun release() {
        audioPlayerViewModel.release()
    }

    override fun loadAudio(audio: Audio) {
        audioPlayerViewModel.loadAudio(audio)
    }

    override fun play(audio: Audio, repeat: Boolean) {
        audioPlayerViewModel.play(audio, repeat)
    }

    override fun playNext() {
        // Next is handled in collectState against the current mode, so it is ignored while
        // recording.
        event.tryEmit(PronunciationEvent.Next)
    }

    override fun getFlashCardModel(): StateFlow<FlashCardModel?> = flashCardModel

    override fun seekTo(position: Int) {
        audioPlayerViewModel.seekTo(position)
    }

    override fun observeState(): StateFlow<AudioPlayerState?> = audioPlayerViewModel.observeState()
}
