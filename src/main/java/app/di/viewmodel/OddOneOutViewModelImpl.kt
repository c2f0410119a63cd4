/*
 * Runs an odd-one-out exercise screen. The loaded exercise, the selected answer id and the latest
 * evaluation are combined into a list of answer cards. Selecting an answer stores its id and
 * vibrates, but only while the evaluation is not a success. Requesting evaluation cancels any
 * earlier run, finds the selected answer in the current exercise, sends it as a single-choice
 * solution, and writes loading, result or error into the shared evaluation state. Audio playback
 * calls are delegated to the injected player controller.
 */
package app.di.viewmodel

import app.exercise.AnswerItem
import app.exercise.LetterState
import app.exercise.resolveCardState
import app.exercise2.ExerciseWithSingleChoiceSolution
import app.settings.AppSettingsRepository
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import db.ExerciseRepository
import exercise.common.BaseExerciseWithAudioViewModel
import resource.Resource
import answer.PotentialAnswer
import grading.AnswerSelection
import evaluation.CheckResult
import crash.CrashReporter
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SelectionVibration
import vibration.SuccessVibration
import vibration.Vibrator2
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OddOneOutViewModelImpl(
    crashlytics: CrashReporter,
    appSettingsRepository: AppSettingsRepository,
    exerciseRepository: ExerciseRepository,
    userRepository: UserRepository,
    coroutineContext: CoroutineContext,
    audioPlayerViewModel: AudioPlayerController,
    private val vibrator: Vibrator2,
) :
    BaseExerciseWithAudioViewModel<OddOneOutExercise, CheckResult>(
        crashlytics = crashlytics,
        userRepository = userRepository,
        exerciseRepository = exerciseRepository,
        appSettingsRepository = appSettingsRepository,
        coroutineContext = coroutineContext,
        audioPlayerViewModel = audioPlayerViewModel,
    ),
    OddOneOutView,
    AudioPlayerController by audioPlayerViewModel {

    private val _selectedAnswerId = MutableStateFlow<Long?>(null)
    val selectedAnswerId: StateFlow<Long?> = _selectedAnswerId.asStateFlow()

    /**
     * Stays null until both an exercise and a selection have appeared, then emits the exercise id
     * each time either one changes.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> = combine(
            exercise.filterNotNull(),
            selectedAnswerId.filterNotNull()
        ) { exercise, _ -> exercise.id }
            .stateIn(viewModelScope, sharingStarted, null)

    private val answers = combine(
        exercise.filterNotNull(),
        selectedAnswerId,
        evaluation
    ) { item: OddOneOutExercise, id, evaluation ->
        val checkResult = evaluation?.data
        // Each potential answer becomes one card. resolveCardState gets the answer id, the
        // selected id and the check result, with white as the fallback state, so the cards update
        // whenever any of the three inputs changes.
        item.potentialAnswers.map { answer ->
            val state = resolveCardState(
                id = answer.id,
                selectedItemId = id,
                checkResult = checkResult,
                defaultCardState = LetterState.DEFAULT_WHITE
            )
            AnswerItem(state, PotentialAnswer(answer.text, answer.id, false))
        }
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * The audio comes from whichever exercise is loaded at call time, and is null if none is
     * loaded yet.
     */
    override suspend fun getAudio(): Audio? = exercise.value?.audio

    override fun observeOptions(): StateFlow<List<AnswerItem>> = answers

    override fun onAnswerSelected(id: Long) {
        // If the evaluation is currently a success, this coroutine waits until a later non-success
        // value arrives. take(1) then applies the selection once and ends the coroutine.
        viewModelScope.launch {
            // The selection only applies while the evaluation is not a success.
            evaluation.filterNot { it is Resource.SuccessResource }.take(1).collectLatest {
                _selectedAnswerId.value = id
                vibrator.vibrate(SelectionVibration)
            }
        }
    }

    /**
     * Keeps the running evaluation so that a new request can cancel it.
     */
    private var evaluationJob: Job? = null

    override fun onEvaluationRequested() {
        // Cancelling first stops an earlier request from later overwriting the evaluation with an
        // older result.
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch {
            exercise.filterNotNull().map { item ->
                item.potentialAnswers.first { it.id == selectedAnswerId.value }
            }.flatMapLatest { item ->
                exerciseRepository.evaluate(
                    ExerciseWithSingleChoiceSolution(
                        lessonId.value!!,
                        exercise.value!!.id,
                        exercise.value!!.sessionId,
                        listOf(AnswerSelection(-1L, item.id))
                    )
                ).map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
            }.onStart {
                // Loading is emitted before the repository call starts, so observers see progress
                // right away.
                emit(Resource.LoadingResource())
            }.processEvaluationErrors().collect {
                // Every emitted value, loading included, replaces the shared evaluation. Vibration
                // happens only for values whose data is non-null, and it reflects whether the
                // answer was correct.
                _evaluation.value = it
                it.data?.let { data ->
                    vibrator.vibrate(
                        if (data.isCorrect) SuccessVibration else ErrorVibration
                    )
                }
            }
        }
    }
}
