/*
 * Opens the streak rules sheet over a started lesson and checks its text against the streak the
 * server reports: the day count, in the singular for one day, and an hours-left line of digits
 * then hour or hours.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.info

import android.widget.TextView
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** K4: the streak rules sheet shows the days in a row the server counts and the hours left today. */
class StreakInfoFragmentTest : LessonEndTestBase() {

    @Test
    fun theSheetShowsTheStreakAndTheHoursLeft() {
        startLesson()
        val days = serverStreak().currentStreak

        navHost.navController.navigate(R.id.action_global_streakInfoFragment)
        val view = awaitScreen<StreakInfoFragment>().requireView()
        val daysView = view.findViewById<TextView>(R.id.streak_info_days)!!
        runMainUntil { daysView.text.isNotEmpty() }
        // For example, a currentStreak of 1 must show "1 day in a row", and 3 must show "3 days in
        // a row".
        assertEquals(if (days == 1) "1 day in a row" else "$days days in a row", daysView.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.streak_info_hours_left)!!.text.matches(Regex("\\d+ hours? left today")))
    }
}
