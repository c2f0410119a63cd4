package com.belriria.student.feature.dashboard.learning.lesson.streak

import android.os.Looper
import app.billing.runMainUntil
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import app.streak.RevealAnimState
import app.streak.StreakStatus
import com.belriria.student.feature.dashboard.learning.exercise.screenshot
import com.belriria.student.feature.dashboard.learning.exercise.findText

/**
 * R1 -> R2 -> R3: the result's continue, then the progress summary's, lead on to the streak the day's first lesson earned (the week
 * the lesson came with, the server's once it is finished), revealed with its day count.
 */
class LessonResultStreakFragmentTest : LessonEndTestBase() {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theResultsContinueRevealsTheEarnedStreak() {
        val (streak, streakScreen) = openStreakScreen()
        // Today's weekday is earned, in the week the streak calendar shows.
        assertEquals(serverStreak(), streak)
        assertEquals(StreakStatus.EARNED_ACTIVE, streak.days[java.time.LocalDate.now(java.time.ZoneOffset.UTC).dayOfWeek.value - 1].status)
        // The reveal runs on to the server's count and subtitle.
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); streakScreen.viewModel.milestoneCount.value == streak.currentStreak }
        assertEquals(streak.subTitle.orEmpty(), streakScreen.binding.title.text.toString())
        // The day count lies under the week's days, not under their circles.
        val week = streakScreen.requireView().findViewById<android.view.View>(com.belriria.student.R.id.media_view)!!
        runMainUntil { week.height > 0 }
        assertTrue(streakScreen.binding.title.top >= week.bottom)
        // The count says the days, and the whole week lies on the screen.
        assertEquals("1 day streak", streakScreen.binding.ticker.text)
        listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").forEach { day ->
            val at = IntArray(2).also { week.findText(day)!!.getLocationOnScreen(it) }
            assertTrue(at[0] + week.findText(day)!!.width <= week.rootView.width)
        }
        streakScreen.requireView().screenshot("streak")
    }

    /** After the week's animation the fine print is revealed, not the subtitle above the week. */
    @Test
    fun theFinePrintIsRevealedAfterTheWeek() {
        val (_, streakScreen) = openStreakScreen()
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); streakScreen.viewModel.animState.value == RevealAnimState.FINISHED }
        // A view gets its property animator when an animation is first played on it.
        val animator = android.view.View::class.java.getDeclaredField("mAnimator").apply { isAccessible = true }
        assertTrue(animator.get(streakScreen.binding.finePrint) != null)
        assertEquals(1f, streakScreen.binding.finePrint.alpha)
    }

    /** The streak screen's share button opens the share sheet with the earned streak. */
    @Test
    fun theShareButtonOpensTheShareSheet() {
        val (_, streakScreen) = openStreakScreen()
        streakScreen.requireView().requireViewById<android.widget.Button>(com.belriria.student.R.id.share_streak_button).performClick()
        awaitScreen<com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment>()
    }

    /** The streak screen's info button opens the streak rules. */
    @Test
    fun theInfoButtonOpensTheStreakRules() {
        val (_, streakScreen) = openStreakScreen()
        streakScreen.requireView().requireViewById<android.view.View>(com.belriria.student.R.id.streak_info_button).performClick()
        awaitScreen<com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment>()
    }

    /** The lesson's end up to the earned streak: the result's continue, then the progress summary's. */
    private fun openStreakScreen(): Pair<com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak, LessonResultStreakFragment> {
        startLesson { learnEnglishOnTheServer() }
        // The day's first lesson comes with the streak that finishing it earns.
        runMainUntil { activity.viewModel.lesson.value != null }
        val streak = activity.viewModel.lesson.value!!.streak!!
        openResult().binding.secondaryButton.performClick()
        // The progress summary comes first; its continue leads on to the streak.
        val summary = awaitScreen<UserProgressSummaryFragment>()
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); summary.binding.actionButton.isEnabled }
        summary.binding.actionButton.performClick()
        return streak to awaitScreen<LessonResultStreakFragment>()
    }
}
