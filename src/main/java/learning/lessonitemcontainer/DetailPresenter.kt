package learning.lessonitemcontainer

import app.actions.ActionSource
import app.base.BaseView
import app.dropdown.DropDownNotificationViewModel
import com.belriria.student.model.learning.lesson.ExerciseLesson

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
}
