package app.lesson4

import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.time.Clock
import app.core.time.ExpressionsViewModel
import app.lesson2.Content
import app.settings.AppSettingsRepository
import app.streak.StreakCountDownScheduler
import audioplayer.AudioPlayer
import audioplayer.LowVolumeMonitor
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.user.isKidsUser
import crash.CrashReporter
import evaluation.CheckResult
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import progress.ProgressModel
import resource.Resource
import user.repository.UserRepository
import usersettings.UserSettingsRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.Vibrator2
import widget.WidgetRefreshScheduler

/**
 * The lesson screen's shared view model: loads the lesson of the arguments, keeps where the user
 * stands in it, the last verdict with its sound and vibration, the lesson timer (whose state it
 * passes through) and the effects the lesson screens act on.
 */
class LessonSharedViewModelImpl(
    crashReporter: CrashReporter,
    userRepository: UserRepository,
    internal val lessonRepository: LessonRepository,
    private val audioPlayer: AudioPlayer,
    internal val userSettings: UserSettingsRepository,
    internal val appSettingsRepository: AppSettingsRepository,
    private val correctValidationSound: String,
    private val incorrectValidationSound: String,
    internal val timer: ExpressionsViewModel,
    internal val analyticsTracker: SettingsStore,
    internal val audioVolumeChecker: LowVolumeMonitor,
    internal val clock: Clock,
    private val widgetRefreshScheduler: WidgetRefreshScheduler,
    private val streakCountDownScheduler: StreakCountDownScheduler,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashReporter, userRepository), LessonSharedContract, ExpressionsViewModel by timer {

    override val actions: EventChannel<ChatbotEffect> = eventChannel(this)

    internal fun effects(): EventChannel<ChatbotEffect> = actions

    internal val lessonArgumentsState = MutableStateFlow<LessonArguments?>(null)

    internal val lessonArgumentsFlow: Flow<LessonArguments?> = lessonArgumentsState

    internal val mutableLesson = MutableStateFlow<Lesson?>(null)

    override val lesson: StateFlow<Lesson?> = mutableLesson.asStateFlow()

    internal val isNavigatingToSummary = MutableStateFlow(false)

    /** No screen of the lesson asks for the data intro yet: the lesson is shown once it is loaded. */
    internal val shouldShowDataIntro = MutableStateFlow(false)

    internal val dataIntroViewModel: LessonSharedViewModelImpl
        get() = this

    private val introClosed = MutableSharedFlow<Unit>(replay = 1)

    fun introClosedEvents(): Flow<Unit> = introClosed

    // On each lesson start the streak count-down push and the widgets follow the day's streak.
    internal val lessonStartedAction = LessonAction { streakCountDownScheduler.schedule() }

    internal val lessonLoadedAction = LessonAction { widgetRefreshScheduler.schedule() }

    private val mutableEvents = MutableStateFlow<Resource<CheckResult>>(Resource.LoadingResource())

    override val events2: StateFlow<Resource<CheckResult>> = mutableEvents.asStateFlow()

    private val mutableLessonUpdated = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    override val lessonUpdatedFlow: SharedFlow<Long> = mutableLessonUpdated.asSharedFlow()

    override val lessonIdFlow: MutableSharedFlow<Long> = MutableSharedFlow(extraBufferCapacity = 1)

    private val hideTooltipEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override val hideTooltip: SharedFlow<Unit> = hideTooltipEvents.asSharedFlow()

    private val mutableIsLoading = MutableStateFlow(true)

    override val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()

    override val isLessonLoading: StateFlow<Boolean> =
        lesson.map { it == null }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val mutableAudioMuted = MutableStateFlow(false)

    override val isAudioMuted: StateFlow<Boolean> = mutableAudioMuted.asStateFlow()

    private val mutableExpressionsVisible = MutableStateFlow(false)

    override val isExpressionsVisible: StateFlow<Boolean> = mutableExpressionsVisible.asStateFlow()

    private val mutableLessonProgress = MutableStateFlow<Content?>(null)

    /** The step of the lesson the progress bar shows. */
    override val lessonProgress: StateFlow<Content?> = mutableLessonProgress.asStateFlow()

    private val mutableFavourite = MutableStateFlow(false)

    private val checkButtonShown = MutableStateFlow(false)

    /** Whether the shown exercise offers the check button (the item container's binding reads it under this name). */
    override val isFavourite: StateFlow<Boolean> = checkButtonShown.asStateFlow()

    private val favouriteStates = MutableStateFlow<Map<Long, Boolean>>(emptyMap())

    private val mutableLessonItems = MutableStateFlow<List<ProgressModel>>(emptyList())

    override val lessonItems: StateFlow<List<ProgressModel>> = mutableLessonItems.asStateFlow()

    private val mutableLessonId = MutableStateFlow<Long?>(null)

    override val lessonId: StateFlow<Long?> = mutableLessonId.asStateFlow()

    override val lessonUpdatedAt: StateFlow<Long?> =
        lessonArgumentsState.map { it?.lessonsUpdatedAt }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val lessonType: StateFlow<LessonType> =
        lessonArgumentsState.filterNotNull().map { it.lessonType }
            .stateIn(viewModelScope, SharingStarted.Eagerly, LessonType.EXPRESSION_LEARNER)

    private val practiceMode =
        lessonArgumentsState.map { it?.practiceLessonType != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val mutableChoiceType = MutableStateFlow<ChoiceType?>(null)

    /** The choice sheet to show (leaving the lesson, a missing speech app...), null when none. */
    override val choiceType: StateFlow<ChoiceType?> = mutableChoiceType.asStateFlow()

    private val mutableSelectedExpression = MutableStateFlow<Expression?>(null)

    /** The expression whose flash card sheet is open. */
    val selectedExpression: StateFlow<Expression?> = mutableSelectedExpression.asStateFlow()

    /** The exercise of the item container that is shown now (its id), null between exercises. */
    private val assignmentId = MutableStateFlow<Long?>(null)

    private var wrongAnsweredIds = mutableSetOf<String>()

    /** The flow with its failures handed to errorFunction (which may start it again). */
    fun <T> observe(source: Flow<T>, errorFunction: suspend (Throwable) -> Unit): Flow<T> =
        source.catch { errorFunction(it) }

    override fun loadLesson(lessonArguments: LessonArguments) {
        lessonArgumentsState.value = lessonArguments
        lessonArguments.lessonId?.let { mutableLessonId.value = it }
        viewModelScope.launch { checkAudioVolume() }
        viewModelScope.launch { getLesson() }
    }

    override fun retryLoad() {
        mutableLesson.value = null
        viewModelScope.launch { getLesson() }
    }

    override fun refresh() {
        lessonId.value?.let { mutableLessonUpdated.tryEmit(it) }
    }

    override fun isPracticeMode(): StateFlow<Boolean> = practiceMode

    override fun onChoiceSelected(type: ChoiceType) {
        mutableChoiceType.value = type
    }

    override fun showChoiceDialog(choice: Choice) {
        mutableChoiceType.value = null
        when (choice) {
            // Leaving ends the lesson's timing; the screen closes on the effect.
            Choice.LEAVE_LESSON -> {
                viewModelScope.launch { PauseTimerSuspend(this@LessonSharedViewModelImpl).run() }
                effects().send(ChatbotEffect.NavigateToDetailEvent)
            }
            else -> Unit
        }
    }

    override fun hideChoiceDialog() {
        mutableChoiceType.value = null
    }

    override fun selectExpression(expression: Expression) {
        mutableSelectedExpression.value = expression
        mutableFavourite.value = favouriteStates.value[expression.id] ?: expression.isFavourite
    }

    /** Plays the lesson's own audio (its content's), as the intro sheet does when it opens. */
    override fun playAudio() {
        val audio = (lesson.value as? ExerciseLesson)?.lessonContent?.audio ?: return
        if (mutableAudioMuted.value) return
        audioPlayer.play(audio, false)
    }

    override fun stopAudio() {
        audioPlayer.stop()
    }

    /** The check button: the exercise whose id is set (answered far enough) is to be evaluated. */
    override fun hideLoading() {
        lessonId.value?.let { lessonIdFlow.tryEmit(it) }
    }

    override fun showLessonStart() {
        mutableExpressionsVisible.value = false
        mutableIsLoading.value = false
    }

    /**
     * A verdict: the right or wrong sound and vibration, and the exercise's id kept among the wrong
     * answers for the result summary.
     */
    override fun showEvents(it: Resource<CheckResult>) {
        mutableEvents.value = it
        val result = (it as? Resource.SuccessResource)?.data ?: return
        if (result.isCorrect) {
            vibrator.vibrate(SuccessVibration)
            audioPlayer.play(Audio(correctValidationSound), false)
        } else {
            wrongAnsweredIds.add(result.exerciseId.toString())
            vibrator.vibrate(ErrorVibration)
            audioPlayer.play(Audio(incorrectValidationSound), false)
        }
    }

    override fun showExercise(content: Content) {
        mutableLessonProgress.value = content
    }

    override fun showProgress() {
        mutableIsLoading.value = true
    }

    override fun showAssignmentDone() {
        showCompletion()
    }

    override fun showError() {
        mutableIsLoading.value = false
    }

    override fun updateProgress(quizProgress: Long, showLessonHints: Boolean) {
        val size = mutableLessonProgress.value?.size ?: return
        mutableLessonProgress.value = Content(quizProgress.toInt(), size)
    }

    /** The items are done: on to the result, with the exercises answered wrongly. */
    override fun showCompletion() {
        val progress = mutableLessonProgress.value
        navigateToResultSummary(progress?.currentPosition ?: 0, wrongAnsweredIds.toSet())
    }

    override fun navigateToResultSummary(quizProgress: Int, wrongAnsweredTerms: Set<String>) {
        if (isNavigatingToSummary.value) return
        viewModelScope.launch { navigateToLessonResultSummary(quizProgress, wrongAnsweredTerms) }
    }

    /** The position of an exercise of the lesson among the progress bar's steps. */
    override suspend fun getExerciseById(id: Long): Content? {
        val exerciseLesson = lesson.filterNotNull().first() as? ExerciseLesson ?: return null
        val steps = exerciseLesson.lessonFlowProgressItemList
        val index = steps.indexOfFirst { (it as? Exercise)?.id == id }
        return if (index < 0) null else Content(index, steps.size)
    }

    override fun setAssignmentId(assignmentId: Long?) {
        this.assignmentId.value = assignmentId
        hideTooltipEvents.tryEmit(Unit)
        if (assignmentId == null) return
        viewModelScope.launch { getExerciseById(assignmentId)?.let(::showExercise) }
    }

    override fun setLessonId(get: Long?) {
        mutableLessonId.value = get
    }

    override fun showCheckButton(isShown: Boolean) {
        checkButtonShown.value = isShown
    }

    private val shopRequests: EventChannel<Boolean> = eventChannel(this)

    /** Timer taps open the shop; true when a kids user has to pass the parent gate first. */
    override val openShop: Flow<Boolean> = shopRequests

    override fun onTimerClicked() {
        viewModelScope.launch { shopRequests.send(userRepository.getCachedUser().isKidsUser) }
    }

    override fun onStop() {
        audioPlayer.stop()
    }

    override fun updateFavouriteState(it: FlashCardsPagerViewModelImpl.ExpressionsFavouriteState) {
        favouriteStates.value = favouriteStates.value + it.states
        mutableSelectedExpression.value?.let { expression ->
            mutableFavourite.value = favouriteStates.value[expression.id] ?: expression.isFavourite
        }
    }

    override fun hideAll() {
        mutableExpressionsVisible.value = false
        mutableSelectedExpression.value = null
    }

    /** A step of the lesson start run for its side effects (scheduling, refreshing). */
    internal fun interface LessonAction {
        suspend fun execute()
    }
}
