/*
 * Runs a drag-and-drop exercise screen. It creates a session object for each non-null exercise,
 * exposes that session's target and source lists as state flows, and sends UI drag actions to it.
 * On a check request, the filled target list becomes a solution keyed by position and is evaluated
 * through the exercise repository. The result goes into the shared evaluation state, after which
 * every target item is marked correct or incorrect and a matching vibration plays. Audio calls go
 * to the audio player controller.
 */
package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import androidx.lifecycle.viewModelScope
import dragdrop.entity.ItemState
import answer.PotentialAnswer
import dragdrop.entity.TargetItem
import audioplayer.AudioPlayerController
import exercise.common.BaseExerciseWithAudioViewModel
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import crash.CrashReporter
import db.ExerciseRepository
import dragdrop.DragAndDropViewModel
import dragdrop.SessionFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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
import kotlinx.coroutines.launch
import resource.Resource
import evaluation.CheckResult
import app.settings.AppSettingsRepository
import app.dalsalix.ExerciseWithGapsSolution
import user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import kotlin.coroutines.CoroutineContext

class DragAndDropViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    private val dragAndDropModelFactory: SessionFactory,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerController,
    appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator2
) : DragAndDropViewModel,
    AudioPlayerController by audioPlayerViewModel,
    BaseExerciseWithAudioViewModel<DragAndDropExercise, CheckResult>(
        crashlytics,
        userRepository,
        exerciseRepository,
        coroutineContext,
        audioPlayerViewModel,
        appSettingsRepository
    ) {

    /**
     * A new session is created for each non-null exercise emission, but its answers come from
     * exercise.value, not from the mapped value. Eager sharing with replay 1 lets each later
     * model.first() get the latest session at once; before any exercise arrives, it suspends.
     */
    private val model = exercise.filterNotNull().map {
        dragAndDropModelFactory.create(
            scope = viewModelScope,
            answers = exercise.value?.potentialAnswers.orEmpty()
        )
    }
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    /**
     * flatMapLatest follows only the newest session's target list, and the flow starts as an empty
     * list before the first session exists.
     */
    private val itemsInSolvingField = model.flatMapLatest { it.targetList }.stateIn(
        viewModelScope,
        sharingStarted(),
        listOf()
    )
    private val dragOptions = model.flatMapLatest { it.sourceList }.stateIn(
        viewModelScope,
        sharingStarted(),
        listOf()
    )

    /**
     * Gives the exercise id only when every potential answer has been placed. For example, 4
     * answers and 4 placed items give the id, while 3 placed items give null.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> =
        combine(exercise.filterNotNull(), itemsInSolvingField) { ex, items ->
            val possibleAnswers = exercise.value?.potentialAnswers.orEmpty()
            if (items.size == possibleAnswers.size) ex.id else null
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Limits placeholder moves: a new move starts only when no earlier one exists or the earlier
     * one has completed. The 300 ms delay keeps the job active, so moves arriving within that
     * window are dropped.
     */
    private var changePlaceholderJob: Job? = null

    private var evaluationJob: Job? = null

    override fun setPlaybackEnabled(isEnabled: Boolean) =
        audioPlayerViewModel.setPlaybackEnabled(isEnabled)

    override fun observeSeekbarEnabled(): StateFlow<Boolean> =
        audioPlayerViewModel.observeSeekbarEnabled()

    override fun onDragAndDropEvent(event: LearnAction) {
        viewModelScope.launch {
            val evaluation = evaluation.first()
            // Editing is allowed only while no evaluation exists or the last one was an error. A
            // loading or successful result blocks every action.
            if (evaluation != null && evaluation !is Resource.ErrorResource) {
                return@launch
            }

            val model = model.first()
            when (event) {
                is LearnAction.NavigateToShop -> {
                    model.setSelectedIndex(event.sourceIndex, event.targetIndex)
                }
                is LearnAction.NavigateToLesson -> {
                    // isCompleted stays false through the delay below, which is what makes the
                    // throttle work.
                    if(changePlaceholderJob == null || changePlaceholderJob?.isCompleted == true) {
                        changePlaceholderJob = viewModelScope.launch {
                            model.changePlaceholderPosition(event.sourceIndex, event.targetIndex)
                            delay(300)
                        }
                    }
                }
                is LearnAction.NavigateToRendaTo -> {
                    model.convertPlaceholdersToItems()
                }
                is LearnAction.Loading -> {
                    model.addPlaceholder(event.index)
                }
                is LearnAction.NavigateToSales -> {
                    model.removePlaceholders()
                }
                is LearnAction.NavigateToPromotionError -> {
                    model.removeTargetItem(event.index)
                    // Only removing a target item and clicking a source item trigger the selection
                    // vibration.
                    vibrator.vibrate(SelectionVibration)
                }
                is LearnAction.NavigateToInfo -> {
                    model.onSourceItemClicked(event.index)
                    vibrator.vibrate(SelectionVibration)
                }
                is LearnAction.NavigateToProWelcome -> {
                    model.moveTargetItem(event.sourceIndex, event.targetIndex)
                }
            }
        }
    }

    /**
     * sourceItems returns the session's target list, the items already placed in the solving
     * field.
     */
    override val sourceItems: StateFlow<List<TargetItem>>
        get() = itemsInSolvingField

    override fun onEvaluationRequested() {
        // Audio is released before checking, and any earlier evaluation is cancelled so that only
        // one collector writes _evaluation.
        audioPlayerViewModel.release()
        evaluationJob?.cancel()
        evaluationJob = viewModelScope.launch(coroutineContext) {
            val lessonId = lessonId
            // Waits until at least one item is placed. Keys are positions, so placed items [A, B]
            // become {0: A, 1: B}, each built with false as its third argument.
            val answers = itemsInSolvingField
                .filter { it.isNotEmpty() }
                .map { items ->
                    items.mapIndexed { index, item ->
                        index.toLong() to PotentialAnswer(
                            text = item.text,
                            id = item.id,
                            false
                        )
                    }.toMap()
                }
            // distinctUntilChanged skips sending the same solution twice. flatMapLatest drops a
            // pending request once a newer solution arrives, and onStart publishes Loading before
            // any result.
            combine(lessonId.filterNotNull(), exercise.filterNotNull(), answers) { id, ex, map ->
                ExerciseWithGapsSolution(
                    lessonId = id,
                    exerciseId = ex.id,
                    sessionId = ex.sessionId,
                    answers = map
                )
            }.distinctUntilChanged()
                .flatMapLatest { exerciseRepository.evaluate(it) }
                .map { Resource.SuccessResource(it) as Resource<CheckResult> }
                .onStart { emit(Resource.LoadingResource()) }
                .processEvaluationErrors()
                .collect { evaluation ->
                    _evaluation.value = evaluation

                    // A success sets one state on all target items at once, so individual wrong
                    // placements are not marked separately.
                    if (evaluation is Resource.SuccessResource) {
                        val model = model.first()
                        val isCorrect = evaluation.data.isCorrect
                        model.setAllTargetStates(if (isCorrect) ItemState.CORRECT else ItemState.INCORRECT)
                        vibrator.vibrate(if (isCorrect) SuccessVibration else ErrorVibration)
                    }
                }
        }
    }

    override fun pause() {
        audioPlayerViewModel.pause()
    }

    /**
     * Suspends until an exercise is present, then returns its audio, which may be null.
     */
    override suspend fun getAudio(): Audio? = exercise.filterNotNull().first().audio

    /**
     * targetItems returns the session's source list, the options still available to drag.
     */
    override val targetItems: StateFlow<List<PotentialAnswer>>
        get() = dragOptions
}
