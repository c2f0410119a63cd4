package com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.descendants
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment
import com.belriria.student.widget.views.StreakWidget2x1
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import usersettings.ConsentType

/**
 * K2: a user new to the widget goes on from the streak intro to the widget intro, which is marked
 * shown on the server; they ask to pin the widget, and once the launcher places it the intro is done.
 */
class StreakWidgetIntroFragmentTest : LessonEndTestBase() {

    @Test
    fun theWidgetIsPinnedFromTheIntro() {
        startLesson { shadowOf(AppWidgetManager.getInstance(applicationProvider.get())).setRequestPinAppWidgetSupported(true) }
        val app = root.applicationProvider.get()

        navHost.navController.navigate(R.id.action_global_streakIntroFragment)
        val introButton = (awaitScreen<StreakIntroFragment>().requireView() as ViewGroup)
            .descendants.filterIsInstance<CustomButton>().single()
        runMainUntil { introButton.text == "Continue" }
        introButton.performClick()

        val widgetIntro = awaitScreen<StreakWidgetIntroFragment>()
        val settings = root.userSettingsRepository.get()
        runMainUntil { runBlocking { settings.observeConsent(ConsentType.STREAK_WIDGET_INTRO_SHOWN, false).first() } }
        widgetIntro.requireView().findViewById<CustomButton>(R.id.streak_widget_intro_pin)!!.performClick()

        // The launcher places the widget: its provider is enabled.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(ComponentName(app, StreakWidget2x1::class.java)))
        runMainUntil { activity.isFinishing }
    }
}
