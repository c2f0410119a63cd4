package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.streak.refresh.StreakWidgetRefresher
import app.streak.widget.StreakState

/**
 * Redraws the placed streak widgets: each provider with widgets on the home screen gets an
 * APPWIDGET_UPDATE for its ids, and its onUpdate draws the state the initializer has just saved.
 */
class WidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) : StreakWidgetRefresher {

    override fun refresh(state: StreakState) {
        for (provider in PROVIDERS) {
            val component = ComponentName(context, provider)
            val ids = appWidgetManager.getAppWidgetIds(component)
            if (ids.isEmpty()) continue
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(component)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }

    companion object {
        // By name: the 2x1 and 4x2 providers as the manifest declares them.
        private val PROVIDERS = listOf(
            "com.belriria.student.widget.views.StreakWidget2x1",
            "com.belriria.student.widget.views.StreakWidget4x2"
        )
    }
}
