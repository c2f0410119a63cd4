package app.drarinex.evaluation

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.StateFlow
import timer.TimerVisibility as ReviewButtonVisibility
import app.base.BaseView
import app.dropdown.DropDownNotificationViewModel
import app.actions.ActionSource

/**
 * Effects of type LessonEffect are supplied through ActionSource.
 */
interface LessonResultSummaryContract : DropDownNotificationViewModel, BaseView, ActionSource<LessonEffect> {

    /**
     * A StateFlow always holds a value, so new collectors get the latest visibility immediately.
     */
    val state: StateFlow<ReviewButtonVisibility>

    abstract fun showLoading()

    fun events(): StateFlow<ResultAppearance>

    abstract fun onRetry()

    abstract fun summary(): StateFlow<LessonResultSummary>

    abstract fun showContent()

    /**
     * Takes the same three values as LessonResultSummaryFragmentArgs. streak may be null.
     */
    abstract fun initialize(lessonId: Long, args: LessonResultSummaryArgs, streak: EarnedStreak?)

}
