package app.activity

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.billing.sales.SalesMode

/** What the lesson result's streak screen asks its fragment to do. */
sealed class StreakAction {
    data object FinePrintAnimation : StreakAction()
    /** Scroll the streak bar to the milestone: its group and its place in the group. */
    data class StreakPosition(val groupIndex: Int, val itemIndex: Int) : StreakAction()
    data class StreakIntro(val salesMode: SalesMode?) : StreakAction()
    data class WidgetIntro(val salesMode: SalesMode?) : StreakAction()
    data class Purchase(val salesMode: SalesMode) : StreakAction()
    data object Close : StreakAction()
    data object Dismiss : StreakAction()
    data class Share(val streak: EarnedStreak) : StreakAction()
}
