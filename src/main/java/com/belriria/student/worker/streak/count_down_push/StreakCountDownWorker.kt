/*
 * Posts a notification whose chronometer counts down to a streak deadline passed in as input data,
 * and provides a factory that supplies the notification manager and clock. The worker does nothing
 * when the deadline is missing or already past, or when notification permission is not granted.
 * Otherwise it makes sure the channel exists, picks a random title and description pair, and adds
 * a tap action that opens the app. It posts under a fixed id, so each run replaces the previous
 * countdown.
 */
package com.belriria.student.worker.streak.count_down_push

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.belriria.student.R
import notificationchannel.NotificationChannelCreator
import navigation.createIntent
import notification.getAvailabilityChannel
import app.core.time.Clock
import work.factory.WorkerFactory
import kotlin.math.max

class StreakCountDownWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val notificationManager: NotificationManagerCompat,
    private val timeProvider: Clock
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing key reads as 0, which the next check treats as having no deadline.
        val expiresAt = params.inputData.getLong(TARGET_MILLIS, 0L)

        if (expiresAt <= 0)
            return Result.success()

        var currentTime = timeProvider.timeMillis()
        // For example, expiresAt 1_000_000 and now 940_000 give toGo 60_000 ms; a zero or negative
        // value means the deadline has passed.
        val toGo = expiresAt - currentTime
        if (toGo <= 0) return Result.success()

        // Without the permission nothing is posted, yet the result is still success, so
        // WorkManager does not retry.
        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager =
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created only when the lookup finds none, so repeated runs do not
                // recreate it.
                if (manager.getAvailabilityChannel() == null) {
                    val name = appContext.getString(R.string.channel_id)
                    manager.createNotificationChannel(
                        NotificationChannelCreator.create(
                            name
                        )
                    )
                }
            }

            val titles = appContext.resources.getStringArray(R.array.counter_titles)
            val descriptions = appContext.resources.getStringArray(R.array.counter_contents)
            // One random index selects both strings so they stay paired, which needs descriptions
            // to have at least as many entries as titles or the lookup throws.
            val right = titles.indices.random()
            val title = titles[right]
            val description = descriptions[right]

            val builder = NotificationCompat.Builder(
                appContext,
                "belriria"
            )

            builder.setSmallIcon(R.drawable.ic_push_simple)
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    appContext.resources, R.drawable.ic_push
                )
            )

            builder.setColor(ContextCompat.getColor(appContext, R.color.belriria_blue))

            builder.setContentTitle(title)
            builder.setContentText(description)
            builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(description)
            )

            val intent = appContext.createIntent(null, null)

            // A fixed request code with FLAG_UPDATE_CURRENT makes later runs update the same
            // PendingIntent. FLAG_IMMUTABLE is added from API 23, because newer platforms reject
            // PendingIntents that declare no mutability.
            val pendingIntent = PendingIntent.getActivity(
                appContext,
                PENDING_INTENT_REQUEST_CODE,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            builder.setContentIntent(pendingIntent)

            // Tapping the notification both opens the intent and dismisses it.
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setUsesChronometer(true)

            // Let the chronometer count down towards the notification's time
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.extras.putBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN, true)
            }

            // toGo is positive at this point, so the sum equals expiresAt, e.g. 60_000 + 940_000 =
            // 1_000_000, and the countdown ends at the deadline.
            currentTime = max(0L, toGo) + currentTime
            builder.setWhen(currentTime)
            // The constant id means a new run overwrites the existing countdown instead of
            // stacking another one.
            notificationManager.notify(34512, builder.build())
        }

        return Result.success()
    }

    /**
     * The worker cannot get its notification manager and clock through the default constructor, so
     * this factory passes them in.
     */
    class StreakCountDownWorkerFactory(
        private val notificationManager: NotificationManagerCompat,
        private val timeProvider: Clock
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker {
            return StreakCountDownWorker(appContext, params, notificationManager, timeProvider)
        }
    }

    companion object {
        private const val PENDING_INTENT_REQUEST_CODE = 8646

        /** Input: the streak deadline (epoch ms) the notification counts down to. */
        const val TARGET_MILLIS = "TARGET_MILLIS"
    }
}
