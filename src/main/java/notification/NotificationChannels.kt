package notification

import android.app.NotificationChannel
import android.app.NotificationManager

/** The app's own channel ("belriria"), or null before it is created. Requires API 26. */
fun NotificationManager.getAvailabilityChannel(): NotificationChannel? = getNotificationChannel("belriria")
