/*
 * Checks how an EarnedStreak's days become StreakDayItem rows and how those rows are grouped for
 * the lesson result screen. Every test maps a streak with toDayItems in PLAY_ANIMATION mode. The
 * first test reads each item's UI state. The grouping tests pass the list to groupStreakItems,
 * whose groups carry a type and optional animations. The last test copies the fixture with a
 * shorter day list to reach a run that begins with a saved day.
 */
package app.activity

import app.streak.AnimationMode
import app.streak.ConnectionType
import app.streak.DayAnimation
import app.streak.ShownIn
import app.streak.StreakDisplayMode
import app.streak.StreakGroupType
import app.streak.StreakStatus
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StreakUtilsTest {

    /**
     * Builds a day whose label is D followed by its index and whose last argument is null; only
     * the index and status vary between fixtures.
     */
    private fun day(index: Int, status: StreakStatus) = EarnedStreak.Day(index, "D$index", status, null)

    /**
     * Fixture: an earned inactive day, a missed day, two active days and an empty one, with
     * currentStreak 2 matching the two EARNED_ACTIVE days.
     */
    private val streak = EarnedStreak(
        currentStreak = 2,
        subTitle = null,
        description = null,
        days = listOf(
            day(0, StreakStatus.EARNED_INACTIVE),
            day(1, StreakStatus.MISSED),
            day(2, StreakStatus.EARNED_ACTIVE),
            day(3, StreakStatus.EARNED_ACTIVE),
            day(4, StreakStatus.EMPTY),
        ),
        previousWeekConnection = ConnectionType.EMPTY,
        nextWeekConnection = ConnectionType.EMPTY,
    )

    @Test
    fun onlyTodayAnimatesToCompleted() {
        // The cast fails the test with a ClassCastException if toDayItems yields any other item
        // type for these days.
        val items = streak.toDayItems(StreakDisplayMode.PLAY_ANIMATION).map { it as StreakDayItem }

        assertEquals(listOf(0, 1, 2, 3, 4), items.map { it.position })
        assertEquals(DayAnimation.NONE, items[2].uiModel.state.animation)
        // Index 3 is the last active day, so it alone gets ANIMATE_TO_COMPLETED and still starts
        // from the empty icon, while index 0, already earned, shows the done icon.
        assertEquals(DayAnimation.ANIMATE_TO_COMPLETED, items[3].uiModel.state.animation)
        assertEquals(R.drawable.vd_streak_day_empty, items[3].uiModel.state.iconRes)
        assertEquals(R.drawable.vd_streak_day_done, items[0].uiModel.state.iconRes)
    }

    @Test
    fun daysGroupIntoEndedRunsGapsAndTheRunningStreak() {
        // Traced: day 0 forms an ended run, day 1 (missed) is ungrouped, days 2 and 3 form the
        // active run, and day 4 (empty) is ungrouped.
        val groups = streak.toDayItems(StreakDisplayMode.PLAY_ANIMATION).groupStreakItems(AnimationMode.PLAY, ShownIn.LESSON_RESULT)

        assertEquals(
            listOf(StreakGroupType.DEAD_STREAK, StreakGroupType.UNGROUPED, StreakGroupType.ACTIVE_STREAK, StreakGroupType.UNGROUPED),
            groups.map { it.groupType }
        )
        assertEquals(2, groups[2].items.size)
        // The counter animates from one day to two.
        assertEquals(streakRangeIcon(1, 2), groups[2].animations!!.iconMode)
        // The ended run carries no animations at all, unlike the active run.
        assertNull(groups[0].animations)
    }

    @Test
    fun aSavedDayThenTodayGroupsWithoutACounterAnimation() {
        val twoDays = streak.copy(
            days = listOf(
                day(0, StreakStatus.SAVED_ACTIVE),
                day(1, StreakStatus.EARNED_ACTIVE),
                day(2, StreakStatus.EMPTY),
            )
        )
        val groups = twoDays.toDayItems(StreakDisplayMode.PLAY_ANIMATION).groupStreakItems(AnimationMode.PLAY, ShownIn.LESSON_RESULT)

        assertEquals(listOf(StreakGroupType.ACTIVE_STREAK, StreakGroupType.UNGROUPED), groups.map { it.groupType })
        // No counter art runs from zero to two days, so none is played.
        assertEquals(0, groups[0].animations!!.iconMode)
    }
}
