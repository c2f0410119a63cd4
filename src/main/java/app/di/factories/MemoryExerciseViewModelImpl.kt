/*
 * Runs a memory matching game. Taps go into a shared flow of positions. Taps on found or animating
 * cards are dropped, and the rest are folded into a pair of the previous and newest selection.
 * When a pair is complete, the collector in init compares the two cards' content ids and records a
 * correct or incorrect animation for both positions. It also clears the selection. The UI reports
 * when each animation starts and finishes, and a finished correct animation moves that position
 * into foundCardPositions. Once every item is found, the evaluation request is sent once.
 */
package app.di.factories

import evaluation.CheckResult
import androidx.lifecycle.viewModelScope
import app.settings.AppSettingsRepository
import audioplayer.AudioPlayerController
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExercise
import crash.CrashReporter
import db.ExerciseRepository
import evaluation.EvaluationRequest
import exercise.common.BaseExerciseViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import resource.Resource.LoadingResource
import resource.Resource.SuccessResource
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SelectionVibration
import vibration.SuccessVibration
import vibration.Vibrator2

class MemoryExerciseViewModelImpl(
    crashlytics: CrashReporter,
    private val appSettingsRepository: AppSettingsRepository,
    exerciseRepository: ExerciseRepository,
    userRepository: UserRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerController,
    private val vibrator: Vibrator2
) :
    BaseExerciseViewModel<MemoryExercise, CheckResult>(
        crashlytics,
        userRepository,
        exerciseRepository,
        coroutineContext
    ),
    MemoryExerciseViewModel {

    /**
     * Replay of one keeps the latest tap for new collectors. Null is emitted to clear the
     * selection after a pair is resolved.
     */
    private val selectedCardPosition = MutableSharedFlow<Int?>(1)
    /**
     * Animations keyed by card position. An entry blocks selecting that position and overrides its
     * display state.
     */
    private val _cardAnimationsByPosition = MutableStateFlow<Map<Int, LearnAction>>(mutableMapOf())
    override val cardAnimationsByPosition: StateFlow<Map<Int, LearnAction>> = _cardAnimationsByPosition.asStateFlow()
    /**
     * Positions whose match animation has finished. Their count is compared with the item count to
     * detect completion.
     */
    private val foundCardPositions = MutableStateFlow<List<Int>>(mutableListOf())

    /**
     * Always false, because checking starts automatically once all cards are found.
     */
    override val showCheckButton: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    private val selection = selectedCardPosition
        .filter {
            // Taps on found cards are dropped. Null passes so that a clear still reaches scan.
            it == null || it !in foundCardPositions.value
        }
        .filter {
            // Taps on cards that are still animating are dropped too.
            it == null || !cardAnimationsByPosition.value.containsKey(it)
        }
        // Pairs the last selected card with the new one; a cleared or repeated selection resets the pair.
        .scan(Pair<Int?, Int?>(null, null)) { (first, second), newSelected ->
            if (first == null && second == null) {
                // Vibrates only when the accumulated pair is empty, that is, on the first tap at
                // start or after a reset.
                vibrator.vibrate(SelectionVibration)
            }
            // Example: taps 3 then 5 give (null,3) then (3,5). Tapping 3 twice gives (null,3) and
            // then (null,null), which deselects it. A tap 7 after (3,5) gives (null,7).
            if (newSelected == null || second == newSelected) {
                Pair<Int?, Int?>(null, null)
            } else {
                if (first == null) second to newSelected else null to newSelected
            }
        }.shareIn(viewModelScope, sharingStarted(), 1)

    /**
     * Priority is animation type first, then found, then selection, then idle by item part. A null
     * memoryItems gives an empty list.
     */
    override val memoryCards = combine(
        exercise.filterNotNull(),
        selection,
        cardAnimationsByPosition,
        foundCardPositions
    ) { exercise, (_, selected), animations, foundCards ->
        exercise.memoryItems?.mapIndexed { position, item ->
            val state = if (animations[position]?.type == AnimationType.INCORRECT_ANIMATION) {
                MemoryCardItem.State.INCORRECT
            } else if (animations[position]?.type == AnimationType.CORRECT_ANIMATION) {
                MemoryCardItem.State.CORRECT
            } else if (position in foundCards) {
                // Found cards stay in the list as placeholders, so positions keep matching item
                // indexes.
                MemoryCardItem.State.PLACEHOLDER
            } else if (selected == null || position != selected) {
                if (item.part == ExpressionError.FIRST_PART) {
                    MemoryCardItem.State.IDLE_FIRST_PART
                } else {
                    MemoryCardItem.State.IDLE_SECOND_PART
                }
            } else {
                // Only the newest tap is highlighted. In pair (3,5), only card 5 is SELECTED until
                // the animations take over.
                MemoryCardItem.State.SELECTED
            }

            MemoryCardItem(item, state)
        } ?: emptyList()
    }.stateIn(
        viewModelScope,
        sharingStarted(),
        listOf()
    )

    /**
     * Builds one LessonItem per solution from a successful evaluation. Each solution id needs both
     * a first-part and a second-part card among the cards, since first() throws otherwise. The
     * image comes from the second card, and the text falls back to the second card's text.
     */
    override val solutionItems: StateFlow<List<LessonItem>> =
        combine(
            evaluation.filterIsInstance<SuccessResource<CheckResult>>(),
            memoryCards.filter { it.isNotEmpty() }
        ) { evaluation, cards ->
            evaluation.data.solutions.map {
                val firstCard = cards
                    .first { card -> card.content.id == it.id && card.content.part == ExpressionError.FIRST_PART }
                val secondCard = cards
                    .first { card -> card.content.id == it.id && card.content.part == ExpressionError.SECOND_PART }
                LessonItem(it.id, secondCard.content.image?.url, firstCard.content.text!!, it.text ?: secondCard.content.text)
            }
        }.stateIn(viewModelScope, sharingStarted(), listOf())

    /**
     * Emits the exercise id only when the found count equals the item count, for example 8 found
     * positions for 8 items. Otherwise it emits null.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> =
        combine(exercise.filterNotNull(), foundCardPositions) { exercise, foundCardPositions ->
            if (exercise.memoryItems.size != foundCardPositions.size) return@combine null

            exercise.id
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        viewModelScope.launch {
            selection
                .map { (first, second) ->
                    if (first == null || second == null) {
                        emptyList<Pair<Int, LearnAction>>()
                    } else {
                        // Indexing by position works because memoryCards is built with mapIndexed
                        // over the same items.
                        val firstCard = memoryCards.value[first]
                        val secondCard = memoryCards.value[second]
                        // The two halves of one pair share a content id and differ only by part,
                        // so equal ids mean a match.
                        val type = if (firstCard.content.id == secondCard.content.id) {
                            playCardAudio(firstCard, secondCard)
                            AnimationType.CORRECT_ANIMATION
                        } else {
                            AnimationType.INCORRECT_ANIMATION
                        }
                        // Both positions get the same animation type.
                        listOf(first to LearnAction(first, type), second to LearnAction(second, type))
                    }
                }
                .filter(List<Pair<Int, LearnAction>>::isNotEmpty)
                .collect { selectedIndices ->
                    _cardAnimationsByPosition.update { if (it.isEmpty()) selectedIndices.toMap() else it + selectedIndices }
                    // Resets the pair to (null,null) so the next tap starts a new pair.
                    selectedCardPosition.tryEmit(null)
                }
        }

        viewModelScope.launch {
            // take(1) makes evaluation fire once per instance, even if completion is emitted
            // again.
            exerciseIdIfFilled.filterNotNull().take(1).collect {
                onEvaluationRequested()
            }
        }
    }

    override suspend fun vibrateAfterDelay(success: Boolean) {
        // Waits 300 ms before the success or error vibration.
        delay(300)
        vibrator.vibrate(if (success) SuccessVibration else ErrorVibration)
    }

    override fun onEvaluationRequested() {
        viewModelScope.launch {
            // Builds the request from the first combined snapshot only. Each card id is mapped to
            // itself as the solution.
            wrapExerciseFlow(
                this@MemoryExerciseViewModelImpl,
                combine(lessonId.filterNotNull(), exercise.filterNotNull(), memoryCards) { lessonId, exercise, memoryCards ->
                    EvaluationRequest(
                        lessonId = lessonId,
                        exerciseId = exercise.id,
                        sessionId = exercise.sessionId,
                        solutions = memoryCards.map { it.id }.associateWith { it }
                    )
                }.take(1).flatMapLatest { request ->
                    exerciseRepository
                        .evaluate(request)
                        .map<CheckResult, Resource<CheckResult>> { resource -> SuccessResource(data = resource) }
                }.onStart {
                    // Loading is emitted before the repository result, so the UI sees progress
                    // first.
                    emit(LoadingResource())
                }
            )
                .collect {
                    mutableEvaluation.value = it

                    // Vibrates only for results that carry data, choosing the pattern by
                    // isCorrect.
                    it.data?.let { evaluation -> vibrator.vibrate(if (evaluation.isCorrect) SuccessVibration else ErrorVibration) }
                }
        }
    }

    override fun selectCard(position: Int) {
        selectedCardPosition.tryEmit(position)
    }

    override fun stopAudio() {
        audioPlayerViewModel.release()
    }

    override fun markAnimationStarted(animation: LearnAction) {
        _cardAnimationsByPosition.update { animations ->
            animations.mapValues {
                // Entries are matched by equality. After the copy, an entry no longer equals the
                // passed action, so a repeated call leaves it unchanged.
                if (it.value == animation) it.value.copy(status = StreakCountDown.STARTED) else it.value
            }
        }
    }

    override fun onAnimationFinished(animation: LearnAction) {
        // Each of the two positions in a pair is finished by its own call.
        val index = animation.position

        _cardAnimationsByPosition.update { animations ->
            animations.toMutableMap().apply {
                // Removing the entry unblocks the position and drops its animation state.
                remove(index)
            }.takeIf { map -> map.isNotEmpty() }.orEmpty()
        }

        if (animation.type == AnimationType.CORRECT_ANIMATION) {
            // Only a correct animation adds the position to the found list. This turns the card
            // into a placeholder and may complete the exercise.
            foundCardPositions.update { it + index }
        }
    }

    /**
     * Plays the audio of the first card that has any, card1 before card2. Nothing plays if neither
     * card has audio.
     */
    private fun playCardAudio(
        card1: MemoryCardItem,
        card2: MemoryCardItem,
    ) {
        (listOf(card1, card2)
            .firstOrNull { it.content.audio != null }?.content?.audio)
            ?.let { audio -> audioPlayerViewModel.play(audio, true) }
    }

}
