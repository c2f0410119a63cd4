/*
 * Wraps platform calls that set a configuration's color mode, create the fallback notification
 * channel, register a permission-guarded receiver and clip out a rectangle.
 */
package app.compat;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import android.content.BroadcastReceiver;

public final class SystemApiHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel createFallbackChannel(String label) {
        // Uses the id that NotificationApiHelper.getFallbackChannel looks up; importance 3 is
        // IMPORTANCE_DEFAULT.
        return new NotificationChannel("fcm_fallback_notification_channel", label, 3);
    }

    public static void registerPlayBillingReceiver(Context context, BroadcastReceiver listener, IntentFilter filter, int flags) {
        // Only senders holding the named permission can deliver to this receiver, and the null
        // handler runs it on the main thread.
        context.registerReceiver(listener, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
