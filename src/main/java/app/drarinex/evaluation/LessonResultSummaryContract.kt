/*
 * Defines what the lesson result summary view model exposes to its screen: state flows for the
 * review button visibility, the result appearance and the summary, plus handlers for user input
 * and animation ends. Effects come out through the ActionSource and EventChannel of LessonEffect.
 */
package app.drarinex.evaluation

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.StateFlow
import timer.TimerVisibility as ReviewButtonVisibility
import app.base.BaseView
import app.dropdown.DropDownNotificationViewModel
import app.actions.ActionSource
import events.EventChannel

interface LessonResultSummaryContract : DropDownNotificationViewModel, BaseView, ActionSource<LessonEffect> {

    fun observeState(): StateFlow<ReviewButtonVisibility>

    abstract fun onPrimaryButtonClicked()

    fun observeEvents(): StateFlow<ResultAppearance>

    abstract fun onRetry()

    abstract fun observeSummary(): StateFlow<LessonResultSummary>

    abstract fun onLayoutAnimationEnd()

    fun getActionEvents(): EventChannel<LessonEffect>

    /** The user is back from the leave-review flow: the feedback button is not offered again. */
    fun onUserReturnedFromLeaveReviewFlow()

    /**
     * The lesson id, the evaluated entry and an optional earned streak are passed in here to set
     * the screen up.
     */
    abstract fun initialize(lessonId: Long, lastEvaluatedEntry: LessonResultSummaryArgs, streak: EarnedStreak?)

}
