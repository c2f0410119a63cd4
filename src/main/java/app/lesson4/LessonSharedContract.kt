package app.lesson4

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.base.BaseView
import app.actions.ActionSource
import app.core.time.ExpressionsViewModel
import resource.Resource
import evaluation.CheckResult
import progress.ProgressModel
import app.lesson2.Content
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Single contract shared by the lesson screens. It combines the base view, expression handling and
 * a source of ChatbotEffect actions.
 */
interface LessonSharedContract : BaseView, ExpressionsViewModel, ActionSource<ChatbotEffect> {

    /**
     * Check results arrive wrapped in Resource, so consumers must handle each state, not only
     * success.
     */
    val events2: StateFlow<Resource<CheckResult>>

    val lessonUpdatedFlow: SharedFlow<Long>

    /** The check button asks the shown exercise of this id for its evaluation. */
    val lessonIdFlow: MutableSharedFlow<Long>

    /** The validation sheet's dragging tooltip is to go (the lesson moved to another item). */
    val hideTooltip: SharedFlow<Unit>

    val isLoading: StateFlow<Boolean>

    val lesson: StateFlow<Lesson?>

    val isAudioMuted: StateFlow<Boolean>

    fun onChoiceSelected(type: ChoiceType)

    fun selectExpression(expression: Expression)

    fun playAudio()

    fun stopAudio()

    fun hideLoading()

    fun showLessonStart()

    fun showEvents(it: Resource<CheckResult>)

    fun showExercise(content: Content)

    fun showProgress()

    fun showAssignmentDone()

    fun showError()

    fun loadLesson(lessonArguments: LessonArguments)

    fun retryLoad()

    val lessonType: StateFlow<LessonType>

    fun isPracticeMode(): StateFlow<Boolean>

    /**
     * Progress is a Long here, while the summary navigation below takes an Int.
     */
    fun updateProgress(quizProgress: Long, showLessonHints: Boolean)

    fun showCompletion()

    /**
     * Wrong answers are a Set, so a term answered wrongly twice is counted once.
     */
    fun navigateToResultSummary(quizProgress: Int, wrongAnsweredTerms: Set<String>)

    fun showChoiceDialog(choice: Choice)

    fun hideChoiceDialog()

    /** The choice sheet a lesson screen asked for (onChoiceSelected), until it is shown or closed. */
    val choiceType: StateFlow<ChoiceType?>

    val isLessonLoading: StateFlow<Boolean>

    val isExpressionsVisible: StateFlow<Boolean>

    val lessonProgress: StateFlow<Content?>

    val isFavourite: StateFlow<Boolean>

    val lessonItems: StateFlow<List<ProgressModel>>

    /**
     * Nullable, so consumers must handle the time before a lesson id is set.
     */
    val lessonId: StateFlow<Long?>

    val lessonUpdatedAt: StateFlow<Long?>

    /**
     * This may return null, so callers must handle a missing exercise.
     */
    suspend fun getExerciseById(id: Long): Content?

    fun setAssignmentId(assignmentId: Long?)

    /**
     * Null is accepted, allowing the lesson id to be cleared.
     */
    fun setLessonId(get: Long?)

    /** The shown exercise's check button is to show or not (its showCheckButton). */
    fun showCheckButton(isShown: Boolean)

    fun onStop()

    fun onTimerClicked()

    /** A timer tap's shop, true when a kids user passes the parent gate first. */
    val openShop: Flow<Boolean>

    fun updateFavouriteState(it: FlashCardsPagerViewModelImpl.ExpressionsFavouriteState)

    fun hideAll()

    fun refresh()
}
