/*
 * Draws the small streak widget and manages streak state that it shares with StreakWidget4x2.
 * Placing the first instance logs an analytics event, schedules the periodic streak work, and then
 * initializes widget state in the injected scope. Removing the last instance logs an event and,
 * only if no large widget remains, cancels that work and clears the stored prefs. Each update
 * renders the saved state with the small layout.
 */
package com.belriria.student.widget.views

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.belriria.student.R
import di.injectWidget
import eventbus.EventBus
import eventbus.ViewEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.streak.prefs.StreakPrefsImpl
import scheduler.StreakWorkScheduler
import app.streak.widget.StreakType
import app.streak.widget.StreakWidgetInitializer
import streak.widget.StreakWidgetFactory.createStreakWidget

class StreakWidget2x1 : AppWidgetProvider() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var analytics: SettingsStore

    @Inject
    lateinit var streakWidgetInitializer: StreakWidgetInitializer

    /**
     * Runs when the last instance of this provider is removed, so the streak work and saved widget
     * state go with it, unless large widgets, which share them, are still placed.
     */
    override fun onDisabled(context: Context) {

        // Fills the injected fields above
        injectWidget(this, context)

        analytics.put(AnalyticsEvent.HomeWidgetRemoved(AnalyticsEvent.HomeWidgetType.SMALL))

        // The removal event above is logged even when this return keeps the shared work and prefs
        // alive.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StreakWidget4x2::class.java)).isNotEmpty()) return

        StreakWorkScheduler(WorkManager.getInstance(context)).cancel()

        StreakPrefsImpl(context).clear()
    }

    override fun onEnabled(context: Context) {

        injectWidget(this, context)

        analytics.put(AnalyticsEvent.HomeWidgetAdded(AnalyticsEvent.HomeWidgetType.SMALL))

        // KEEP is WorkManager's policy that leaves already enqueued periodic work untouched, so
        // adding this widget after the large one keeps the running schedule.
        StreakWorkScheduler(WorkManager.getInstance(context)).schedule(Constraints.NONE, ExistingPeriodicWorkPolicy.KEEP)

        coroutineScope.launch {

            streakWidgetInitializer.initialize()

            // The change event is sent only after initialize returns.
            eventBus.emit(ViewEvent.StreakWidgetChanged)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {


        // A missing saved state falls back to an inactive streak at 0 days. An out-of-range typeId
        // also falls back: if typeId is 99, getOrNull gives null, so INACTIVE_STREAK is shown with
        // the stored count.
        val remoteViews = StreakPrefsImpl(context).getWidgetState()?.let { state ->
            val type = StreakType.entries.getOrNull(state.typeId) ?: StreakType.INACTIVE_STREAK
            createStreakWidget(context, type, state.dayCounter ?: 0, R.layout.streck_counter_widget_small)
        } ?: run {
            createStreakWidget(context, StreakType.INACTIVE_STREAK, 0, R.layout.streck_counter_widget_small)
        }

        // All ids get the same views because they all show the one saved state.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews)
    }
}
