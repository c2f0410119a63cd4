/*
 * Registers a broadcast receiver with explicit flags, such as whether other apps may send to it.
 */
package app.compat;

import android.content.Context;
import android.content.IntentFilter;

import android.content.BroadcastReceiver;

public final class ReceiverHelper {
    public static void registerReceiverCompat(Context context, BroadcastReceiver listener, IntentFilter filter, int flags) {
        context.registerReceiver(listener, filter, flags);
    }
}
