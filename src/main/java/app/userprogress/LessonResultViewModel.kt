/*
 * Declares what the lesson-end progress screen reads and calls: state flows the view observes,
 * callbacks it invokes, and the LearnAction values it emits as an ActionSource.
 */
package app.userprogress

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

/** The progress summary after a lesson: skills, learned expressions, level and streak. */
interface LessonResultViewModel : BaseView, ActionSource<LearnAction> {
    val resultSummary: StateFlow<LessonResultSummary>
    val showOldLevel: StateFlow<Boolean>
    val skillItems: StateFlow<List<LabelledItemModel>>
    val learnedExpressions: StateFlow<List<Expression>>
    val streak: StateFlow<EarnedStreak?>

    fun hideOldLevel()
    fun onClose()
    fun onPrimaryButtonClicked()
    /**
     * The streak argument is nullable, like the streak flow the view reads.
     */
    fun setArguments(resultSummary: LessonResultSummary, streak: EarnedStreak?)
    fun onLevelTextViewFadeIn()
}
