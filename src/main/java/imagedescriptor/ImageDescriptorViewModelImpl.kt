/*
 * Runs one image-description exercise in which the learner picks a single answer for an expression
 * and then asks to have it checked. The current exercise flow drives everything else: the
 * expression view model, the card layout, the list of answers and the title. A choice made in
 * setExerciseId goes into selectedAnswerId, and onEvaluationRequested turns lesson, exercise and
 * choice into a single-choice solution for the repository. The result is written into
 * mutableEvaluation. That result locks further selection, and it also sets the card states and the
 * vibration feedback.
 */
package imagedescriptor

import evaluation.CheckResult
import androidx.lifecycle.viewModelScope
import answer.PotentialAnswer
import crash.CrashReporter
import grading.AnswerSelection
import app.exercise.AnswerItem
import app.exercise.LetterState
import app.exercise.resolveCardState
import app.exercise2.ExerciseWithSingleChoiceSolution
import app.expression.viewmodel.ExpressionViewModel
import app.flashcard.FlashCardModel
import app.model.ExerciseType
import resource.Resource
import app.settings.AppSettingsRepository
import vibration.ErrorVibration
import vibration.SelectionVibration
import vibration.SuccessVibration
import vibration.Vibrator2
import audioplayer.AudioPlaybackController
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import db.ExerciseRepository
import exercise.common.BaseExerciseWithAudioViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import user.repository.UserRepository
import kotlin.coroutines.CoroutineContext

/**
 * Audio-player and expression calls are delegated to the injected controllers, so the shared
 * exercise and evaluation state comes from the base class.
 */
class ImageDescriptorViewModelImpl<E : ImageDescriptorExercise>(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerController,
    expressionViewModel: ExpressionViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val slowAudioPlaybackStrategy: AudioPlaybackController,
    private val vibrator: Vibrator2,
) : BaseExerciseWithAudioViewModel<E, CheckResult>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository,
), ImageDescriptorContract<E>,
    AudioPlayerController by audioPlayerViewModel,
    ExpressionViewModel by expressionViewModel {

    /**
     * Starts false and is never written here; observeLoading exposes it.
     */
    private val showSeekbarForPlayer: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()
    /**
     * Null until the learner picks an answer; it is kept until another pick replaces it.
     */
    private val _selectedAnswerId = MutableStateFlow<Long?>(null)
    val selectedAnswerId: StateFlow<Long?> = _selectedAnswerId.asStateFlow()

    /**
     * Stays null until both an exercise and its expression exist. For
     * WHAT_IS_ON_THE_PICTURE_TRANSLATE the item is shown, but the fourth flag and showPlayButton
     * are false. For WHAT_IS_ON_THE_PICTURE all three are true.
     */
    override val viewState: StateFlow<FlashCardModel?> =
        combine(
            this.exercise.filterNotNull(),
            expressionViewModel.expression.filterNotNull()
        ) { exercise, expression ->
            val shouldShowItem = listOf(
                ExerciseType.WHAT_IS_ON_THE_PICTURE,
                ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE
            ).contains(exercise.type)
            FlashCardModel(
                expression,
                shouldShowItem,
                false,
                exercise.type != ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE,
                showPlayButton = exercise.type != ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE
            )
        }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Emits the exercise id only after some answer has been selected, which lets the screen tell
     * that the exercise is filled in.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> = combine(
        this.exercise.filterNotNull(), this.selectedAnswerId.filterNotNull()
    ) { exercise, _ ->
        exercise.id
    }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Rebuilt whenever the exercise, the selection or the evaluation changes, so each card's state
     * follows the check result. A null potentialAnswers list yields an empty list.
     */
    override val answers: StateFlow<List<AnswerItem>> = combine(
        exercise.filterNotNull(),
        selectedAnswerId,
        evaluation
    ) { exercise, selectedAnswerId, evaluation ->
        exercise.potentialAnswers?.map { answer ->
            AnswerItem(
                answer = PotentialAnswer(answer.text, answer.id, false),
                state = resolveCardState(
                    answer.id,
                    selectedAnswerId,
                    evaluation?.data,
                    LetterState.DEFAULT_WHITE
                )
            )
        } ?: emptyList()
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Starts as an empty string until the first exercise arrives.
     */
    override val title = exercise
        .filterNotNull()
        .map { it.instructions }
        .stateIn(viewModelScope, sharingStarted, "")

    init {
        // Binds the slow playback controller before any setAudio call from
        // onPlaybackButtonClicked.
        slowAudioPlaybackStrategy.bindView(viewModelScope, audioPlayerViewModel)
        // Keeps the expression view model in sync with the current exercise
        viewModelScope.launch {
            // Runs for every new exercise. Translation replacement is switched on only for the
            // translate type.
            exercise.filterNotNull().collect { exercise ->
                expressionViewModel.setExpression(exercise.expression)
                if (exercise.type == ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE) {
                    expressionViewModel.enableReplaceTranslationWithExpression()
                }
            }
        }
    }

    /**
     * Ignored once any evaluation exists, including the loading value emitted first, so the answer
     * is locked as soon as checking starts.
     */
    override fun setExerciseId(id: Long) {
        if (mutableEvaluation.value == null) {
            _selectedAnswerId.value = id
            vibrator.vibrate(SelectionVibration)
        }
    }

    override fun observeSeekbarEnabled(): StateFlow<Boolean> {
        return this.audioPlayerViewModel.observeSeekbarEnabled()
    }

    /**
     * Holds the running evaluation so that a repeated request can cancel it.
     */
    private var evaluationJob: Job? = null

    override fun onEvaluationRequested() {
        // Cancelling first means only one collector writes mutableEvaluation at a time.
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(this@ImageDescriptorViewModelImpl.coroutineContext) {
            // Waits until lesson, exercise and selection are all non-null. distinctUntilChanged
            // skips re-evaluating an identical solution, and flatMapLatest drops an in-flight
            // evaluate call when the inputs change.
            val finalEvaluation = combine(
                this@ImageDescriptorViewModelImpl.lessonId.filterNotNull(),
                this@ImageDescriptorViewModelImpl.exercise.filterNotNull(),
                this@ImageDescriptorViewModelImpl.selectedAnswerId.filterNotNull()
            ) { lessonId, exercise, selectedAnswerId ->
                ExerciseWithSingleChoiceSolution(
                    lessonId = lessonId,
                    exerciseId = exercise.id,
                    sessionId = exercise.sessionId,
                    answers = listOf(AnswerSelection(-1, selectedAnswerId))
                )
            }.distinctUntilChanged()
                .flatMapLatest { this@ImageDescriptorViewModelImpl.exerciseRepository.evaluate(it) }
                .map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
            // The onStart loading value makes mutableEvaluation non-null before the repository
            // answers.
            this@ImageDescriptorViewModelImpl.wrapExerciseFlow(
                this@ImageDescriptorViewModelImpl, finalEvaluation.onStart {
                    emit(Resource.LoadingResource())
                })
                .collect { evaluation ->
                    this@ImageDescriptorViewModelImpl.mutableEvaluation.value = evaluation
                    // Vibration fires only for values that carry data: success if correct, error
                    // otherwise.
                    evaluation.data?.let { data ->
                        if (data.isCorrect)
                            this@ImageDescriptorViewModelImpl.vibrator.vibrate(SuccessVibration)
                        else
                            this@ImageDescriptorViewModelImpl.vibrator.vibrate(ErrorVibration)
                    }
                }
        }
    }

    /**
     * Reports the seekbar flag, which is always false here, as the loading state.
     */
    override fun observeLoading(): StateFlow<Boolean> {
        return showSeekbarForPlayer
    }

    override fun onPlaybackButtonClicked() {
        viewModelScope.launch {
            // May suspend indefinitely for a translate exercise, because getAudio waits for a
            // different type.
            val audio = getAudio()
            if (audio != null) {
                slowAudioPlaybackStrategy.setAudio(audio)
            }
        }
    }

    /**
     * Skips translate exercises and returns the first matching exercise's expression audio, which
     * may itself be null.
     */
    override suspend fun getAudio(): Audio? {
        return this.exercise
            .filterNotNull()
            .filter { it.type != ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE }
            .map { it.expression.audio }
            .first()
    }
}
