/*
 * Runs a fill-in-the-gaps exercise screen: each loaded exercise is turned into a DalsaLixModel,
 * whose gap text, active gap and selected answers are exposed as state flows. Text submitted from
 * the input bar goes into the model, and making a gap active loads that gap's answer back into the
 * input field. An AllGapsFilled effect is sent once every gap has an answer. Evaluation sends
 * lesson, exercise and answers to the repository, then writes per-gap results back into the model
 * and vibrates. Audio playback and speech input are delegated to the injected controllers.
 */
package blanks

import evaluation.CheckResult
import actionchannel.actionChannel
import androidx.lifecycle.viewModelScope
import answer.PotentialAnswer
import audioplayer.AudioPlayerController
import crash.CrashReporter
import db.ExerciseRepository
import exercise.common.BaseExerciseWithAudioViewModel
import exercisebase.wrapExerciseFlow
import dalsalix.DalsaLixModelFactory
import app.dalsalix.ExerciseWithGapsSolution
import app.dalsalix.DalsaLixModel
import keyboard.RecognizedSpeech
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource
import app.settings.AppSettingsRepository
import user.repository.UserRepository
import app.speechinput.SpeechInputView
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.Vibrator2

import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.BlanksExercise

import kotlin.coroutines.CoroutineContext

class BlanksViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val dalsaLixModelFactory: DalsaLixModelFactory,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    audioPlayerViewModel: AudioPlayerController,
    appSettingsRepository: AppSettingsRepository,
    private val userInputViewModel: SpeechInputView,
    private val vibrator: Vibrator2
) : BaseExerciseWithAudioViewModel<BlanksExercise, CheckResult>(
    crashlytics = crashlytics,
    userRepository = userRepository,
    exerciseRepository = exerciseRepository,
    coroutineContext = coroutineContext,
    audioPlayerViewModel = audioPlayerViewModel,
    appSettingsRepository = appSettingsRepository
), BlanksViewModel, AudioPlayerController by audioPlayerViewModel, SpeechInputView by userInputViewModel {

    /**
     * Shared eagerly with replay 1, so the handlers' model.first() calls get the current model
     * without building a new one; each new non-null exercise creates a fresh model.
     */
    private val model: SharedFlow<DalsaLixModel> = exercise.filterNotNull().map {
        dalsaLixModelFactory.create(viewModelScope, it.sourceText, false)
    }.shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)
    /**
     * flatMapLatest follows only the newest model's flow; the value is null until a model exists.
     */
    override val solvingFieldText = model.flatMapLatest {
        it.solvingFieldText
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = null)
    override val activeGapIndex = model.flatMapLatest {
        it.activeGapIndex
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = null)
    override val actions = actionChannel<BlanksEffect>()

    /**
     * Shown only while no gap is active and evaluation has not succeeded; activeGapIndex 2 hides
     * it, and null with a loading evaluation shows it.
     */
    override val showCheckButton = activeGapIndex.combine(evaluation) { activeGapIndex, eval ->
        activeGapIndex == null && eval !is Resource.SuccessResource
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = false)
    /**
     * Keyed by gap index and starts as an empty map, so before a model exists it counts as zero
     * selected answers.
     */
    private val selectedAnswerByGapIndex = model.flatMapLatest {
        it.selectedAnswers
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = mapOf())
    // True once every gap of the exercise has an answer selected.
    private val filled = model.map { it.gapsCount }
        .combine(selectedAnswerByGapIndex.map { it.size }) { gapsCount, selectedCount ->
            gapsCount == selectedCount
        }
    /**
     * With 3 gaps and 3 selected answers this yields the current exercise id; with 2 selected it
     * yields null.
     */
    override val exerciseIdIfFilled = filled.map {
        val ex = exercise.first()
        if (ex != null && it) ex.id else null
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = null)

    init {
        viewModelScope.launch {
            // filled emits again whenever an answer changes, so the effect can be sent more than
            // once while all gaps stay filled.
            filled.filter { it }.collect { actions.send(BlanksEffect.AllGapsFilled) }
        }
        viewModelScope.launch {
            // Reads the answers map only when the active gap changes, so editing an answer does
            // not refresh the field until another gap becomes active; no gap or no answer sets the
            // text to null.
            activeGapIndex.map { gapIndex ->
                gapIndex?.let { selectedAnswerByGapIndex.value[it]?.text }
            }.collect { userInputText.value = it }
        }
    }

    override suspend fun getAudio(): Audio? {
        return exercise.filterNotNull().first().audio
    }

    /**
     * The new speech state is passed on first; closing the keyboard then clears the active gap in
     * the model.
     */
    override fun onKeyboardVisibilityChanged(keyboardState: RecognizedSpeech) {
        viewModelScope.launch {
            userInputViewModel.setRecognizedSpeech(keyboardState)
            if (keyboardState == RecognizedSpeech.CLOSED) {
                model.first().clearActiveGap()
            }
        }
    }

    override fun onSubmitButtonClicked() {
        viewModelScope.launch {
            // Ignores input that is missing or blank after trimming.
            val answerText = userInputText.first()?.trim()?.takeIf { it.isNotEmpty() } ?: return@launch
            // The answer is selected before onAnswerSubmitted runs.
            model.first().selectAnswer(PotentialAnswer(answerText, -1L, false))
            onAnswerSubmitted()
        }
    }

    /** The input bar's send (its submit button, the keyboard's send action) puts the typed answer into the gap. */
    override fun stopSpeechRecognition() = onSubmitButtonClicked()

    /**
     * The base class handles the exercise first; input is then set to the exercise's target
     * language.
     */
    override fun onExerciseLoaded(exercise: BlanksExercise) {
        super.onExerciseLoaded(exercise)
        userInputViewModel.setInputArgs(exercise.targetLanguage, false, null)
    }

    /**
     * Kept so a repeated evaluation request can cancel the previous collector before starting a
     * new one.
     */
    private var evaluationJob: Job? = null

    override fun onEvaluationRequested() {
        evaluationJob?.cancel()
        // The combined solution is recomputed when answers change; distinctUntilChanged skips
        // identical solutions, and flatMapLatest drops a pending evaluation when a newer solution
        // arrives.
        evaluationJob = viewModelScope.launch(coroutineContext) {
            this@BlanksViewModelImpl.wrapExerciseFlow(
                combine(
                    lessonId.filterNotNull(),
                    exercise.filterNotNull(),
                    selectedAnswerByGapIndex
                ) { lessonId, exercise, selectedAnswerByGapIndex ->
                    ExerciseWithGapsSolution(
                        lessonId = lessonId,
                        exerciseId = exercise.id,
                        sessionId = exercise.sessionId,
                        answers = selectedAnswerByGapIndex
                    )
                }.distinctUntilChanged().flatMapLatest {
                    exerciseRepository.evaluate(it)
                }.map<CheckResult, Resource<CheckResult>> {
                    Resource.SuccessResource(it)
                }.onStart {
                    // Loading is published before any result, which keeps the check button visible
                    // until success.
                    emit(Resource.LoadingResource(0))
                }
            ).collect { resource ->
                mutableEvaluation.value = resource
                if (resource is Resource.SuccessResource<CheckResult>) {
                    // Maps each answer id to its correctness; a null answers list yields an empty
                    // map.
                    val answerByGapIndex = resource.data.answers.orEmpty().associate { it.id to it.correct }
                    model.first().setResultByGapIndex(answerByGapIndex)

                    // The vibration follows the overall isCorrect, not the individual gaps.
                    vibrator.vibrate(if (resource.data.isCorrect) SuccessVibration else ErrorVibration)
                }
            }
        }
    }

}
