/*
 * Walks a lesson through its items one at a time. A lesson comes in through setLesson or
 * loadLesson and feeds the argument flow, and each value it emits triggers
 * navigateForwardInLessonFlow. That method moves _currentLessonItem to the next item in the
 * lesson's list, but it stays on an Exercise until setCurrentEvaluatedExerciseId has reported that
 * exercise's id. Each move rebuilds the progress models and sends selection, progress or no-item
 * actions through the actions channel. The dragging tooltip depends on two consent settings and on
 * the grammar-helper flag, which callers set before the sheet opens.
 */
package learning.lessonitemcontainer

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import audioplayer.AudioPlayerController
import crash.CrashReporter
import app.dropdown.DropDownNotificationViewModel
import app.lesson2.Content
import app.lesson2.LessonFlowProgressItem
import app.lesson2.LessonItem
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import lessonitem.ProgressModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import events.ActionChannels
import kotlinx.coroutines.launch
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import vibration.ClickVibration
import vibration.Vibrator2

class LessonItemContainerViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val audioPlayerViewModel: AudioPlayerController,
    val userSettingsRepository: UserSettingsRepository,
    private val dropdownNotificationViewModel: DropDownNotificationViewModel,
    private val vibrator: Vibrator2,
    private val lessons: Flow<Lesson?>,
) : BaseViewModel(crashlytics, userRepository), DropDownNotificationViewModel by dropdownNotificationViewModel, DetailPresenter {

    private val _currentLessonItem: MutableStateFlow<LessonItem?> = MutableStateFlow(null)
    private val _currentEvaluatedExerciseId: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val argument: MutableStateFlow<ExerciseLesson?> = MutableStateFlow(null)
    /**
     * Readers that call first() on this flow suspend until setLesson supplies a lesson, so
     * navigation requested earlier waits instead of failing.
     */
    private val lesson: Flow<ExerciseLesson> = argument.filterNotNull()
    private var isEvaluationContainsGrammarHelper = false
    override val actions = ActionChannels.create<LessonItemAction>(this)
    override var expanded: Boolean = false
    private val _isValidationSheetShown = MutableStateFlow(false)
    override val isValidationSheetShown: StateFlow<Boolean> = _isValidationSheetShown
    /**
     * Eagerly starts collecting in viewModelScope at once, so the button state follows the item
     * and sheet flows before any observer subscribes.
     */
    override val isButtonShown: StateFlow<Boolean> = combine(_currentLessonItem, _isValidationSheetShown) { item, isSheetShown ->
        item is Exercise && !isSheetShown
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _progress = MutableStateFlow<List<ProgressModel>>(emptyList())
    override val progress: StateFlow<List<ProgressModel>> = _progress

    init {
        viewModelScope.launch {
            // Every lesson emission advances the flow, including the first one, which moves from
            // no item to the first item.
            lesson.collect {
                navigateForwardInLessonFlow()
            }
        }
    }

    private suspend fun isSettingEnabled(consentType: ConsentType): Boolean {
        // Reads the consent value once, treating it as false if the repository emits that default.
        return userSettingsRepository.observeConsent(consentType, false).first()
    }

    private fun emitLessonItemSelected(
        exerciseLesson: ExerciseLesson,
        lessonItem: LessonItem,
    ) {
        actions.send(
            LessonItemAction.LessonItemSelected(
                exerciseLessonId = exerciseLesson.id,
                lessonItem = lessonItem,
                isFirstItem = exerciseLesson.lessonItems.indexOf(lessonItem) == 0
            )
        )
    }

    override fun setLesson(lesson: ExerciseLesson) {
        argument.value = lesson
    }

    fun navigateForwardInLessonFlow() {
        viewModelScope.launch {
            audioPlayerViewModel.stop()
            val exerciseLesson = lesson.first()
            val currentLessonItem = _currentLessonItem.first()
            // Example with items [A, B, C]: current B (index 1) gives C, current C gives
            // getOrNull(3) = null, and a null or absent current item gives -1 + 1 = 0, so A.
            val nextLessonItem = exerciseLesson.lessonItems.indexOf(currentLessonItem).let { currentIndex ->
                exerciseLesson.lessonItems.getOrNull(currentIndex + 1)
            }

            // Stay on the current exercise until its evaluation result has arrived
            if (currentLessonItem is Exercise) {
                val currentEvaluatedExerciseId = _currentEvaluatedExerciseId.first()
                // A null id or an id for another exercise keeps the flow here. Only a matching id
                // lets it advance.
                if(currentEvaluatedExerciseId?.equals(currentLessonItem.id) != true) {
                    return@launch
                }
            }

            // Past the last item this emits null, which clears the current item and leads
            // setLessonProgress to send NoLessonItem.
            _currentLessonItem.emit(nextLessonItem)
            _isValidationSheetShown.value = false
            if (nextLessonItem != null) {
                emitLessonItemSelected(exerciseLesson, nextLessonItem)
            }
            // A null target makes a flashcards item point progress at its first expression.
            setLessonProgress(nextLessonItem, null)
        }
    }

    suspend fun setLessonProgress(lessonItem: LessonItem?, targetExerciseId: Long?) {
        val exerciseLesson = lesson.first()
        val lessonFlowProgressItemList = exerciseLesson.lessonFlowProgressItemList
        // Flashcards are located in the progress list by an expression id rather than by the item
        // itself. first() throws if the expressions list is empty.
        val progressItemIndex = if (lessonItem is FlashCards) {
            val expressionId = targetExerciseId ?: lessonItem.expressions.first().id
            lessonFlowProgressItemList.indexOfFirst { expression ->
                    expression is Expression && expression.id == expressionId
            }
        } else if (lessonItem != null) {
            // The cast throws for an item that is not a LessonFlowProgressItem. An item missing
            // from the list gives -1, so no step is current and the label reads 0/size.
            lessonFlowProgressItemList.indexOf(lessonItem as LessonFlowProgressItem)
        } else {
            actions.send(LessonItemAction.NoLessonItem)
            // Using size as the index makes progressOf mark every step done and show size/size.
            lessonFlowProgressItemList.size
        }
        _progress.value = progressOf(progressItemIndex, lessonFlowProgressItemList.size)
        actions.send(LessonItemAction.ProgressUpdated(Content(
            currentPosition = progressItemIndex,
            size = lessonFlowProgressItemList.size
        )))
    }

    override fun onLeaveMiniGrammarFeedbackClicked() {
        viewModelScope.launch {
            val lessonId = lesson.first().id
            // Needs an evaluated exercise id to have been set; if it is null, the !! throws inside
            // the coroutine.
            val exerciseId = _currentEvaluatedExerciseId.first()!!
            actions.send(LessonItemAction.LeaveGrammarFeedback(lessonId, exerciseId))
        }
    }

    override fun onContinueClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(ClickVibration)
    }

    override fun onPrimaryButtonClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(ClickVibration)
    }

    override fun onRetryClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(ClickVibration)
    }

    override fun setCurrentEvaluatedExerciseId(exerciseId: Long?) {
        _currentEvaluatedExerciseId.value = exerciseId
    }

    override fun onNavigateToExpression(expressionId: Long) {
        viewModelScope.launch {
            // Waits for a non-null current item. The expression id is only used when that item is
            // FlashCards; otherwise the item's own index is used.
            val flashCards = _currentLessonItem.filterNotNull().first()
            setLessonProgress(flashCards, expressionId)
        }
    }

    override fun setEvaluationContainsGrammarHelper(value: Boolean) {
        isEvaluationContainsGrammarHelper = value
    }

    override fun onValidationSheetStateChanged(isVisible: Boolean) {
        _isValidationSheetShown.value = isVisible
        if (isVisible) {
            viewModelScope.launch {
                // The tooltip is offered only when this consent is on, the tooltip consent is
                // still off, and the evaluation contains a grammar helper.
                if (!isSettingEnabled(ConsentType.REGISTERED_WITH_AT_LEAST_APP_VERSION_5)) {
                    return@launch
                }

                if (!isSettingEnabled(ConsentType.VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN)
                    && isEvaluationContainsGrammarHelper
                ) {
                    actions.send(LessonItemAction.ShowDraggingTooltip)
                }
            }
        }
    }

    override fun refreshLesson() {
        viewModelScope.launch {
            updateValidationSheetDraggingTooltipShownUserSetting()
        }
    }

    override fun loadLesson(lessonId: Long) {
        viewModelScope.launch {
            // Suspends until the lessons flow emits a non-null lesson with this id. A lesson that
            // is not an ExerciseLesson is dropped without setting anything.
            val loaded = lessons.filterNotNull().first { it.id == lessonId }
            (loaded as? ExerciseLesson)?.let(::setLesson)
        }
    }

    override fun onLessonItem(result: Bundle) {
        // A missing key reads as false, so the flow does not advance.
        if (result.getBoolean("LESSON_CONTENT_FINISHED")) {
            navigateForwardInLessonFlow()
        }
    }

    override fun onActionClick() {
        onLeaveMiniGrammarFeedbackClicked()
    }

    override fun onCloseClick() {
        onContinueClicked()
    }

    /** Steps up to the current one are done; past the last item every step is. */
    private fun progressOf(currentIndex: Int, size: Int): List<ProgressModel> {
        // Example with currentIndex 1 and size 3: Step(done), Separator(done), Step(current),
        // Separator(not done), Step(not done), then the label "2/3".
        val steps = (0 until size).flatMap { index ->
            val step = ProgressModel.Step(isDone = index < currentIndex, isCurrent = index == currentIndex)
            if (index == 0) listOf(step) else listOf(ProgressModel.Separator(isDone = index <= currentIndex), step)
        }
        // minOf caps the label at size when currentIndex equals size, so it reads 3/3, not 4/3.
        return steps + ProgressModel.Label("${minOf(currentIndex + 1, size)}/$size")
    }
}
