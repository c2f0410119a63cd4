package app.widget.factory

import android.appwidget.AppWidgetManager
import android.os.Build

/**
 * Whether the streak widget can be offered for pinning: the launcher must take pin requests
 * (Android 8 and later).
 */
class AvailabilityChecker(private val appWidgetManager: AppWidgetManager) {

    fun isAvailable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported
}
