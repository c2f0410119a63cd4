/*
 * Wraps single platform calls: reading the fallback notification channel, starting an audio focus
 * request builder and setting a job's storage-not-low requirement.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;

public final class NotificationApiHelper {
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Returns null until a channel with this id exists, for example one made by
        // SystemApiHelper.createFallbackChannel.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void noOp() {
    }
}
