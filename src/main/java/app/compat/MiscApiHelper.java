/*
 * Thin wrappers over newer platform calls: clipping out a path, looking up or creating
 * notification channels, and building a one-shot vibration.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.VibrationEffect;

public final class MiscApiHelper {
    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAppChannel(String label) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("belriria", label, 4);
    }

    /**
     * Amplitude comes first here but second in createOneShot, so createOneShotVibration(255, 100)
     * gives 100 ms at amplitude 255.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long duration) {
        return VibrationEffect.createOneShot(duration, amplitude);
    }
}
