package com.belriria.student.feature.dashboard.learning.lesson.streak.intro

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.descendants
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import usersettings.ConsentType

/**
 * K1: the streak intro, opened in the lesson's graph, is marked shown on the server; a user who has
 * seen the widget intro already is done with one tap, which leaves the lesson screen.
 */
class StreakIntroFragmentTest : LessonEndTestBase() {

    @Test
    fun theIntroIsMarkedShownAndTheButtonLeaves() {
        startLesson { runBlocking { userSettingsRepository.get().update(mapOf(ConsentType.STREAK_WIDGET_INTRO_SHOWN to true)).first() } }
        val settings = root.userSettingsRepository.get()

        navHost.navController.navigate(R.id.action_global_streakIntroFragment)
        val intro = awaitScreen<StreakIntroFragment>()
        runMainUntil { runBlocking { settings.observeConsent(ConsentType.STREAK_INTRO_SHOWN, false).first() } }
        // The intro has its title and text.
        assertEquals(listOf("You started a streak!", "Every day you finish a lesson adds a day to it."),
            listOf(R.id.fragment_streak_intro_6, R.id.fragment_streak_intro_7).map { intro.requireView().requireViewById<android.widget.TextView>(it).text.toString() })
        // Seven weekday labels, Monday first.
        val labels = intro.requireView().findViewById<LinearLayout>(R.id.linearLayout)!!
        assertEquals(7, labels.childCount)
        // in a row, above the button.
        runMainUntil { labels.getChildAt(6).left > labels.getChildAt(0).left }
        assertEquals(labels.getChildAt(0).top, labels.getChildAt(6).top)

        val actionButton = (intro.requireView() as ViewGroup).descendants.filterIsInstance<CustomButton>().single()
        runMainUntil { actionButton.text == "Got it" }
        assertTrue(actionButton.top >= labels.bottom)
        actionButton.performClick()
        // Closing at the lesson's end leaves the lesson screen.
        runMainUntil { activity.isFinishing }
    }
}
