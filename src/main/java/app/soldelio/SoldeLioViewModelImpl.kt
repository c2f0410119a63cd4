/*
 * Drives a matching exercise in which each fixed item position is paired with one potential answer
 * picked by the user. A position-to-answer-id map and a highlighted position, both held in state
 * flows, are combined with the base class's exercise and evaluation flows to derive the item rows,
 * the option list and whether all answers are placed. pairAnswer fills the highlighted position
 * and moves the highlight to the next empty one, while unpairPosition clears a position and
 * highlights it. onEvaluationRequested builds a solution from the pairs, sends it to the
 * repository and publishes loading, result or error into the shared evaluation state.
 */
package app.soldelio

import evaluation.CheckResult
import androidx.lifecycle.viewModelScope
import answer.PotentialAnswer
import app.dalsalix.ExerciseWithGapsSolution
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import crash.CrashReporter
import db.ExerciseRepository
import exercise.common.BaseExerciseViewModel
import resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import kotlin.coroutines.CoroutineContext

class SoldeLioViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator2
) : BaseExerciseViewModel<SoldeLioExercise, CheckResult>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext
), SoldeLioViewModel {
    /**
     * Keys are indexes into fixExerciseItems and values are potential answer ids; pairAnswer
     * refuses an id already present, so it never adds a second copy of an answer.
     */
    private val _pairedAnswerIdsByPosition = MutableStateFlow<Map<Int, Long>>(emptyMap())
    val pairedAnswerIdsByGapPosition = _pairedAnswerIdsByPosition.asStateFlow()
    /**
     * Starts at 0, so the first item is highlighted before any input; the value is not checked
     * against the item count.
     */
    private val _highlightedPairPosition = MutableStateFlow(0)
    private val highlightedPairPosition = _highlightedPairPosition.asStateFlow()

    /**
     * Emits the exercise id only when the count of paired positions equals the count of potential
     * answers: with 4 answers and 3 pairs it emits null.
     */
    override val exerciseIdIfFilled =
        combine(exercise.filterNotNull(), pairedAnswerIdsByGapPosition) { exercise, pairs ->
            if (exercise.potentialAnswers.size != pairs.size) null
            else exercise.id
        }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Recomputed whenever the exercise, pairs, highlight or evaluation changes, and stays an empty
     * list until a non-null exercise arrives.
     */
    override val pairs = combine(
        exercise.filterNotNull(),
        pairedAnswerIdsByGapPosition,
        highlightedPairPosition,
        evaluation,
        ::createPairs
    ).stateIn(viewModelScope, sharingStarted, emptyList())

    override val selectableOptions =
        combine(exercise.filterNotNull(), pairedAnswerIdsByGapPosition, ::createSelectableOptions)
            .stateIn(viewModelScope, sharingStarted, emptyList())

    override fun pairAnswer(userAnswerId: Long) {
        if (pairedAnswerIdsByGapPosition.value.containsValue(userAnswerId)) return

        val pairPosition = highlightedPairPosition.value
        // A position that already holds an answer has it replaced by the new one.
        _pairedAnswerIdsByPosition.update {
            it + (pairPosition to userAnswerId)
        }

        // Once every answer is placed, the highlight stays where it is and only a selection
        // vibration is given.
        if (exercise.value?.potentialAnswers?.size == pairedAnswerIdsByGapPosition.value.size) {
            vibrator.vibrate(SelectionVibration)
            return
        }

        // Look for the next unpaired position after the highlighted one, then wrap around from the start
        val unfilledGap = highlightedPairPosition.value.run {
            (this + 1 until (exercise.value?.potentialAnswers?.size ?: 0))
                .find { !pairedAnswerIdsByGapPosition.value.containsKey(it) }
                ?: (0 until (exercise.value?.potentialAnswers?.size ?: 0))
                    .find { !pairedAnswerIdsByGapPosition.value.containsKey(it) }
        } ?: -1

        // -1 means no empty position exists. Example with 4 answers, highlight 2 and positions 0,
        // 2 and 3 filled: the search over 3 finds nothing, then wraps from 0 and highlights 1.
        if (unfilledGap != -1)
            highlightPair(unfilledGap)
    }

    /**
     * Kept so that a new request cancels the previous collection before starting another.
     */
    private var evaluationJob: Job? = null

    override fun onEvaluationRequested() {
        evaluationJob?.cancel()
        // Because it combines live flows, this collection keeps running and re-evaluates on every
        // later change to lesson id, exercise or pairs until it is cancelled or the scope ends.
        evaluationJob = viewModelScope.launch(coroutineContext) {
            // Item i takes the answer paired at position i, so the payload expects every position
            // from 0 to the item count to hold an id that matches a potential answer.
            combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull(),
                pairedAnswerIdsByGapPosition,
            ) { lessonId, exercise, pairs ->
                ExerciseWithGapsSolution(
                    lessonId = lessonId,
                    exerciseId = exercise.id,
                    sessionId = exercise.sessionId,
                    answers = exercise.fixExerciseItems.mapIndexed { i, fillGapExerciseFixItem ->
                        fillGapExerciseFixItem.id to exercise.potentialAnswers.first { it.id == pairs[i] }
                            .let { potentialAnswer ->
                                PotentialAnswer(text = potentialAnswer.text, id = potentialAnswer.id, isSelected = false)
                            }
                    }.toMap()
                )
            }.flatMapLatest { payload ->
                exerciseRepository.evaluate(payload)
            }.map<CheckResult, Resource<CheckResult>> { Resource.SuccessResource(it) }
                .onStart { emit(Resource.LoadingResource()) }
                .processEvaluationErrors()
                .collect {
                    // Feeds createPairs, which shows per-item correctness, and unpairPosition,
                    // which uses it to lock editing.
                    _evaluation.value = it
                    it.data?.let { evaluation ->
                        vibrator.vibrate(
                            if (evaluation.isCorrect) SuccessVibration
                            else ErrorVibration
                        )
                    }
                }
        }
    }

    /**
     * Sets the highlight without any bounds check; both pairAnswer and unpairPosition rely on it
     * for the selection vibration.
     */
    fun highlightPair(position: Int) {
        _highlightedPairPosition.update { position }
        vibrator.vibrate(SelectionVibration)
    }

    override fun unpairPosition(position: Int) {
        // Pairs are locked while an evaluation is loading or has succeeded; only no evaluation or
        // an error result allows removal, and a locked call leaves the highlight unchanged.
        if (evaluation.value != null && evaluation.value !is Resource.ErrorResource)
            return
        if (pairedAnswerIdsByGapPosition.value.containsKey(position))
            _pairedAnswerIdsByPosition.update {
                val mutable = it.toMutableMap()
                mutable.remove(position)
                when (mutable.size) {
                    0 -> mapOf()
                    1 -> mutable.toMap()
                    else -> mutable
                }
            }
        // Runs even when the position held no answer, so tapping an empty row just moves the
        // highlight there.
        highlightPair(position)
    }

    private fun createPairs(
        exercise: SoldeLioExercise,
        pairedAnswerIdsByGapPosition: Map<Int, Long>,
        highlightedPairPosition: Int,
        evaluation: Resource<CheckResult?>?,
    ): List<ItemViewModel> {
        val evaluationResult = evaluation?.data
        // One row per fixed item, with index i as its position. A result for the item's id sets
        // CORRECT or INCORRECT first; otherwise the highlighted row is selected-filled or
        // selected-empty, and other rows are empty or filled.
        return exercise.fixExerciseItems.mapIndexed { i, _ ->
            ItemViewModel(
                textId = exercise.fixExerciseItems[i].id,
                text = exercise.fixExerciseItems[i].text,
                pairId = pairedAnswerIdsByGapPosition[i] ?: -1,
                // Blank placeholder text shown for a position without a paired answer
                pairText = exercise.potentialAnswers.firstOrNull { answer ->
                    answer.id == pairedAnswerIdsByGapPosition[i]
                }?.text ?: " \u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u200e\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 ",
                pairState = evaluationResult?.answers?.first { result ->
                    exercise.fixExerciseItems[i].id == result.id
                }?.correct?.let {
                    if (it) PairState.CORRECT
                    else PairState.INCORRECT
                } ?: when {
                    i == highlightedPairPosition -> {
                        // Filled means the stored id matches an existing potential answer, not
                        // merely that the key exists.
                        if (exercise.potentialAnswers.any { answer -> answer.id == pairedAnswerIdsByGapPosition[i] })
                            PairState.SELECTED_AND_FILLED
                        else
                            PairState.SELECTED_AND_EMPTY
                    }

                    !exercise.potentialAnswers.any { answer -> answer.id == pairedAnswerIdsByGapPosition[i] } -> PairState.EMPTY

                    else -> PairState.FILLED
                }
            )
        }
    }

    /**
     * Keeps potentialAnswers order and marks an option selected when its id is paired with any
     * position.
     */
    private fun createSelectableOptions(
        exercise: SoldeLioExercise,
        pairedAnswerIdsByGapPosition: Map<Int, Long>,
    ) = exercise.potentialAnswers.map {
        PotentialAnswer(
            isSelected = pairedAnswerIdsByGapPosition.containsValue(it.id),
            text = it.text,
            id = it.id
        )
    }
}
