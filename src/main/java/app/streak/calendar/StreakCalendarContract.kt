/*
 * Declares what the streak calendar screen observes and calls: state flows for the nullable earned
 * streak, the streak day groups, calendar visibility and frozen state, commands to animate, show
 * info and close, and StreakEvent actions emitted through ActionSource.
 */
package app.streak.calendar

import app.actions.ActionSource
import app.base.BaseView
import app.streak.StreakDay2
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.StateFlow

interface StreakCalendarContract : BaseView, ActionSource<StreakEvent> {
    val earnedStreaks: StateFlow<EarnedStreak?>
    val streakGroups: StateFlow<List<StreakDay2>>
    val isCalendarVisible: StateFlow<Boolean>
    val isStreakFrozen: StateFlow<Boolean>
    fun animateCalendar()
    fun showStreakInfo()
    fun close()
}
