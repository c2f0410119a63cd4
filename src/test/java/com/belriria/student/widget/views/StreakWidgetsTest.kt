/*
 * Binds StreakWidget2x1 as id 3 and StreakWidget4x2 as id 4, then redraws them through
 * WidgetUpdater.refresh and reads each widget's views from the AppWidgetManager shadow. With a
 * danger streak of 5 both saved and refreshed, both widgets must show the days-streak text
 * formatted with 5 and the lose-today description. After the prefs are cleared and an inactive
 * state with count 0 is refreshed, the small widget must show its inactive description and hide
 * the day count. Only the small widget is checked in the inactive case.
 */
package com.belriria.student.widget.views

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.streak.prefs.StreakPrefsImpl
import app.streak.widget.StreakState
import app.streak.widget.StreakType
import app.streak.widget.WidgetState
import app.widget.WidgetUpdater
import com.belriria.student.R
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * K6: the home-screen widgets the manifest declares, redrawn through AppWidgetManager's update
 * broadcast (as the widget worker's refresher sends it): both draw the saved streak in danger with
 * its count; with nothing saved they draw the inactive state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakWidgetsTest {

    @Test
    fun thePlacedWidgetsDrawTheSavedStreakOrTheInactiveState() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).bindAppWidgetId(3, ComponentName(app, StreakWidget2x1::class.java))
        shadowOf(manager).bindAppWidgetId(4, ComponentName(app, StreakWidget4x2::class.java))

        // The saved state and the refreshed one agree (danger, 5), so either one may be what the
        // widgets draw.
        StreakPrefsImpl(app).save(WidgetState(StreakType.DANGER_STREAK.ordinal, 5))
        WidgetUpdater(app, manager).refresh(StreakState(StreakType.DANGER_STREAK, 5, 0, ZonedDateTime.now()))
        // Delivers the update broadcast, so each provider has redrawn before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        for (id in intArrayOf(3, 4)) {
            val view = shadowOf(manager).getViewFor(id)!!
            // The expected text is built from the same format string with 5, so it matches
            // whatever locale the test runs in.
            assertEquals(app.getString(R.string.days_streak, 5), view.findViewById<TextView>(R.id.wDaysStreak)!!.text.toString())
            assertEquals(app.getString(R.string.streak_lose_today), view.findViewById<TextView>(R.id.wDescription)!!.text.toString())
        }

        // Cleared before the inactive refresh, so no saved danger state remains for the widgets to
        // draw.
        StreakPrefsImpl(app).clear()
        WidgetUpdater(app, manager).refresh(StreakState(StreakType.INACTIVE_STREAK, 0, 0, ZonedDateTime.now()))
        shadowOf(Looper.getMainLooper()).idle()
        val small = shadowOf(manager).getViewFor(3)!!
        assertEquals(View.VISIBLE, small.findViewById<View>(R.id.wInactiveDescription)!!.visibility)
        assertEquals(View.GONE, small.findViewById<View>(R.id.wDaysStreak)!!.visibility)
    }
}
