/*
 * Runs a fill-the-gap exercise screen. Each loaded exercise becomes a model built from its source
 * text, and the model's solving text, active gap and chosen answers are exposed as state flows.
 * The answer list for the active gap comes from combining the exercise with those selections. A
 * tap on an unused option is passed to the model. Evaluation builds a solution from lesson,
 * exercise and selections, sends it to the repository, writes each result into the shared
 * evaluation state and sends per-answer correctness back to the model.
 */
package dalsalix.viewmodel

import androidx.lifecycle.viewModelScope
import crash.CrashReporter
import app.exercise.AnswerItem
import app.exercise.LetterState
import app.dalsalix.ExerciseWithGapsSolution
import app.model.ExerciseType.FILL_THE_GAP_SHARED_GRAMMAR
import app.model.ExerciseType.FILL_THE_GAP_SHARED_READING
import resource.Resource
import app.settings.AppSettingsRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import app.youtube.playerstate.YouTubePlayerController
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import com.belriria.student.model.learning.exercise.YouTubeDalsaLixExercise
import exercise.common.BaseExerciseWithAudioViewModel
import exercise.evaluation.ExerciseEvaluation
import db.ExerciseRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import user.repository.UserRepository
import app.dalsalix.DalsaLixModel
import kotlin.coroutines.CoroutineContext
import dalsalix.DalsaLixModelFactory

/**
 * Player commands from the screen are delegated straight to the two controllers. The YouTube
 * controller is also held directly so the class can pause video before evaluation and load a video
 * when an exercise arrives.
 */
class DalsaLixViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val dalsaLixModelFactory: DalsaLixModelFactory,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val youTubePlayerViewModel: YouTubePlayerController,
    audioPlayerViewModel: AudioPlayerController,
    appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator2,
) : BaseExerciseWithAudioViewModel<BaseDalsaLixExercise, ExerciseEvaluation>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository,
), DalsaLixViewModel,
    YouTubePlayerController by youTubePlayerViewModel,
    AudioPlayerController by audioPlayerViewModel {

    /**
     * A new model is created for every non-null exercise emission. Eager start with a replay of 1
     * lets model.first() and later collectors get the latest model without waiting for a fresh
     * emission.
     */
    private val model: SharedFlow<DalsaLixModel> = exercise.filterNotNull().map {
        dalsaLixModelFactory.create(this.viewModelScope,it.sourceText, true)
    }
        .shareIn(scope = viewModelScope, started = SharingStarted.Eagerly, replay = 1)

    override val instructionText: StateFlow<String> =
        exercise.filterNotNull().map { it.instructions }
            .stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * flatMapLatest ties these states to the current model only, so a model built for an earlier
     * exercise stops feeding them.
     */
    override val solvingFieldText: StateFlow<CharSequence?> = model.flatMapLatest { it.solvingFieldText }.stateIn(viewModelScope, sharingStarted(), null)
    private val activeGapIndex: StateFlow<Long?> = model.flatMapLatest { it.activeGapIndex }.stateIn(viewModelScope, sharingStarted(), null)
    /**
     * Holds each gap index mapped to its selected answer, as the lookups below use it.
     */
    private val selectedAnswerByGapIndex = model.flatMapLatest { it.selectedAnswers }.stateIn(viewModelScope, sharingStarted(), mapOf())
    override val answerItems:StateFlow<List<AnswerItem>> = combine(
        exercise.filterNotNull(),
        selectedAnswerByGapIndex,
        activeGapIndex,
    ) { exercise, selectedAnswerByGapIndex, activeGapIndex ->

            // Shared-option exercises use one pool of answers for all gaps
            val isFTGSharedOption = when (exercise.type) {
                FILL_THE_GAP_SHARED_READING, FILL_THE_GAP_SHARED_GRAMMAR -> {
                    true
                }
                else -> {
                    false
                }

            }

            // A gap with no entry in gapOptions yields an empty list. Example: gap 1 holds answer
            // A and the active gap 2 offers A and B. In a shared-option exercise A shows as
            // PLACEHOLDER because some gap uses it. Otherwise A is a placeholder only if gap 2
            // itself holds A.
            val list = exercise.gapOptions[activeGapIndex]?.map { answer ->
                val isSelected = if (isFTGSharedOption) selectedAnswerByGapIndex.containsValue(answer) else answer == selectedAnswerByGapIndex[activeGapIndex]
                AnswerItem(
                    state = if (isSelected) LetterState.PLACEHOLDER else LetterState.DEFAULT,
                    answer = answer,
                    id = answer.id,
                )
            } ?: listOf()
            list
        }
        .stateIn(viewModelScope, sharingStarted(), listOf())

    override fun dalsaLixWithOption(item: AnswerItem) {
        viewModelScope.launch {
            // Only DEFAULT items are forwarded, so tapping an option already shown as a
            // placeholder does nothing and gives no vibration.
            if (item.state == LetterState.DEFAULT) {
                // Suspends until a model has been replayed, so a tap before any exercise loads
                // waits rather than failing.
                model.first().selectAnswer(item.answer)
                vibrator.vibrate(SelectionVibration)
            }
        }
    }

    override val exerciseIdIfFilled: StateFlow<Long?> = combine(
        exercise.filterNotNull(),
        selectedAnswerByGapIndex,
    ) { exercise, selectedAnswerByGapIndex ->
        if (selectedAnswerByGapIndex.size == exercise.gapOptions.size) {
            exercise.id
        } else {
            null
        }
    }
        .stateIn(viewModelScope, sharingStarted(), null)

    private var evaluationJob: Job? = null

    override fun onEvaluationRequested()  {
        // Cancelling the earlier job keeps a single pipeline writing mutableEvaluation.
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(coroutineContext) {
            youTubePlayerViewModel.pauseVideo()
            // The combine stays live after the request, so changing a selection later builds a new
            // solution and triggers a new evaluation. Identical solutions are skipped, and
            // flatMapLatest drops any in-flight evaluation of an outdated one.
            combine(lessonId.filterNotNull(), exercise.filterNotNull(), selectedAnswerByGapIndex) { lessonId, exercise, selectedOptions ->
                ExerciseWithGapsSolution(
                    lessonId = lessonId,
                    exerciseId = exercise.id,
                    sessionId = exercise.sessionId,
                    answers = selectedOptions,
                )
            }
                .distinctUntilChanged()
                .flatMapLatest { solution ->
                    exerciseRepository.evaluateExercise(solution)
                }
                .map<ExerciseEvaluation, Resource<ExerciseEvaluation>> { Resource.SuccessResource(it) }
                .onStart {
                    emit(Resource.LoadingResource())
                }
                .wrapExerciseFlow()
                .collect {
                    mutableEvaluation.value = it
                    if (it is Resource.SuccessResource) {
                        // Keys correctness by answer id. A null answers list gives an empty map,
                        // and with duplicate ids the last one wins.
                        val mapAnswerAndCorrectnessById = it.data.answers.orEmpty().associateBy({ answer -> answer.id }, { answer -> answer.isCorrect })
                        model.first().setResultByGapIndex(mapAnswerAndCorrectnessById)
                        vibrator.vibrate(if (it.data.isCorrect) { SuccessVibration } else { ErrorVibration })
                    }
                }
        }
    }

    override fun onExerciseLoaded(exercise: BaseDalsaLixExercise) {
        super.onExerciseLoaded(exercise)
        // Only the YouTube variant carries a video; other exercises leave the player as it was.
        val video = (exercise as? YouTubeDalsaLixExercise)?.video

        if (video != null) {
            youTubePlayerViewModel.setVideo(video)
        }
    }

    override suspend fun getAudio(): Audio {
        // Suspends until an exercise has been loaded.
        return exercise.filterNotNull().first().audio
    }
}
