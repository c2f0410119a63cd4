/*
 * Asks the launcher to pin a widget for the given provider, passing no extras and a callback
 * intent to send on success.
 */
package app.compat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

public final class AppWidgetHelper {
    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName provider, PendingIntent successCallback) {
        appWidgetManager.requestPinAppWidget(provider, null, successCallback);
    }
}
