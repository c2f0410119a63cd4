package learning.lessonitemcontainer

import app.actions.ActionSource
import app.base.BaseView
import app.dropdown.DropDownNotificationViewModel
import android.os.Bundle
import com.belriria.student.model.learning.lesson.ExerciseLesson
import kotlinx.coroutines.flow.StateFlow
import lessonitem.ProgressModel

/**
 * The lesson's item container: steps through the items of an exercise lesson, keeps the
 * progress bar, and holds the validation sheet's state.
 */
interface DetailPresenter : BaseView, DropDownNotificationViewModel, ActionSource<LessonItemAction> {
    fun setLesson(lesson: ExerciseLesson)

    fun onLeaveMiniGrammarFeedbackClicked()

    fun onContinueClicked()

    fun onPrimaryButtonClicked()

    fun onRetryClicked()

    /** The exercise whose verdict the validation sheet shows; null before any. */
    fun setCurrentEvaluatedExerciseId(exerciseId: Long?)

    /** The flash card pager shows this expression. */
    fun onNavigateToExpression(expressionId: Long)

    fun setEvaluationContainsGrammarHelper(value: Boolean)

    fun onValidationSheetStateChanged(isVisible: Boolean)

    fun refreshLesson()

    /** The lesson of this id, once the lesson screen has loaded it, is the one stepped through. */
    fun loadLesson(lessonId: Long)

    /** The validation sheet is half expanded (its explanation shows). */
    var expanded: Boolean

    /** A verdict is shown in the validation sheet. */
    val isValidationSheetShown: StateFlow<Boolean>

    /** The check button shows: an exercise is shown and not checked yet. */
    val isButtonShown: StateFlow<Boolean>

    /** The step bar: a step for each item of the lesson's flow. */
    val progress: StateFlow<List<ProgressModel>>

    /** The lesson content screen's result: when it is finished the lesson moves on. */
    fun onLessonItem(result: Bundle)

    /** The validation sheet's feedback link. */
    fun onActionClick()

    /** The validation sheet's continue button. */
    fun onCloseClick()
}
