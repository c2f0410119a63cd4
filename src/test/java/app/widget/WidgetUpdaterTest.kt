/*
 * Binds two widget ids to the 4x2 streak widget provider in the shadowed AppWidgetManager, then
 * passes an ACTIVE_STREAK state to WidgetUpdater.refresh. Robolectric records broadcasts instead
 * of delivering them, and the test reads that record. It expects exactly one broadcast:
 * ACTION_APPWIDGET_UPDATE addressed to that provider and carrying both ids.
 */
package app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import app.streak.widget.StreakState
import app.streak.widget.StreakType
import java.time.ZonedDateTime
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K7: a new streak state asks the placed widgets (here two 4x2 ones) to redraw. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetUpdaterTest {

    @Test
    fun onlyTheProviderWithPlacedWidgetsIsAskedToRedrawThem() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        // The provider is named by class-name string, so this component must match what
        // WidgetUpdater puts on its broadcast.
        val large = ComponentName(app, "com.belriria.student.widget.views.StreakWidget4x2")
        shadowOf(manager).bindAppWidgetId(7, large)
        shadowOf(manager).bindAppWidgetId(8, large)

        WidgetUpdater(app, manager).refresh(StreakState(StreakType.ACTIVE_STREAK, 3, 0, ZonedDateTime.now()))

        // single() fails if any other provider, none of which has bound ids here, also received a
        // broadcast.
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.action)
        assertEquals(large, sent.component)
        // The ids are sorted before comparing because the test does not rely on the order in which
        // the manager lists them.
        assertArrayEquals(intArrayOf(7, 8), sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.sortedArray())
    }
}
