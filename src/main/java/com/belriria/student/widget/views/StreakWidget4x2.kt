/*
 * Draws the large streak widget with the same lifecycle as StreakWidget2x1, but tags its analytics
 * events as LARGE and uses the large layout. The streak work and prefs are started when either
 * widget kind first appears. They are torn down only when neither kind remains, so each provider
 * checks the other before cleaning up. The work and state are reached through new
 * StreakWorkScheduler and StreakPrefsImpl instances on each call.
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

class StreakWidget4x2 : AppWidgetProvider() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var analytics: SettingsStore

    @Inject
    lateinit var streakWidgetInitializer: StreakWidgetInitializer

    override fun onEnabled(context: Context) {

        // Fills the injected fields above
        injectWidget(this, context)

        analytics.put(AnalyticsEvent.HomeWidgetAdded(AnalyticsEvent.HomeWidgetType.LARGE))

        StreakWorkScheduler(WorkManager.getInstance(context)).schedule(Constraints.NONE, ExistingPeriodicWorkPolicy.KEEP)

        // Initialization runs in the injected scope, so onEnabled returns before it finishes. The
        // bus event follows initialize in the same coroutine.
        coroutineScope.launch {

            streakWidgetInitializer.initialize()

            eventBus.emit(ViewEvent.StreakWidgetChanged)
        }
    }

    override fun onDisabled(context: Context) {

        injectWidget(this, context)

        analytics.put(AnalyticsEvent.HomeWidgetRemoved(AnalyticsEvent.HomeWidgetType.LARGE))

        // If a small widget is still placed, the method stops here so that the small widget keeps
        // its work and saved state.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StreakWidget2x1::class.java)).isNotEmpty()) return

        StreakWorkScheduler(WorkManager.getInstance(context)).cancel()

        StreakPrefsImpl(context).clear()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        // A null state, an unknown typeId and a null dayCounter each fall back to an inactive
        // streak or 0 days rather than failing the update.
        val remoteViews = StreakPrefsImpl(context).getWidgetState()?.let { state ->

            val type = StreakType.entries.getOrNull(state.typeId) ?: StreakType.INACTIVE_STREAK
            createStreakWidget(context, type, state.dayCounter ?: 0, R.layout.streck_counter_widget)

        } ?: run {

            createStreakWidget(context, StreakType.INACTIVE_STREAK, 0, R.layout.streck_counter_widget)
        }

        // Every instance in appWidgetIds gets identical views.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews)
    }
}
