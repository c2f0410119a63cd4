package com.belriria.student.worker.streak.count_down_push

import H.n_2
import H.o_2
import H.s_2
import H.t_2
import I.b_2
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
import app.compat.NotificationApiHelper
import navigation.createIntent
import notification.getAvailabilityChannel
import app.core.time.Clock
import work.factory.WorkerFactory
import kotlin.math.max

class StreakCountDownWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val notificationManager: t_2,
    private val timeProvider: Clock
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val expiresAt = params.d().d()

        // A non-positive expiry is treated as having no deadline, and the run ends successfully
        // without posting anything.
        if (expiresAt <= 0)
            return Result.success()

        var currentTime = timeProvider.timeMillis()
        val toGo = expiresAt - currentTime
        // If the expiry has already passed, nothing is posted and the run still succeeds.
        if (toGo <= 0) return Result.success()

        // Without notification permission, nothing is posted, yet the run reports success, so it
        // is not retried.
        if (b_2.checkSelfPermission(
                appContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager =
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created only on O and later, and only when it does not exist yet.
                if (manager.getAvailabilityChannel() == null) {
                    val name = appContext.getString(R.string.notification_channel)
                    manager.createNotificationChannel(
                        NotificationApiHelper.createBelririaChannel(
                            name
                        )
                    )
                }
            }

            val titles = appContext.resources.getStringArray(R.array.counter_titles)
            val descriptions = appContext.resources.getStringArray(R.array.counter_contents)
            // One random index selects both texts, so counter_contents must be at least as long as
            // counter_titles. An empty titles array makes random() throw.
            val right = titles.indices.random()
            val title = titles[right]
            val description = descriptions[right]

            val builder = o_2(
                appContext,
                "belriria"
            )

            builder.t.icon = R.drawable.ic_push_simple
            builder.c(
                BitmapFactory.decodeResource(
                    appContext.resources, R.drawable.ic_push
                )
            )

            builder.p = b_2.getColor(appContext, R.color.belriria_blue)

            builder.e = o_2.a(title)
            builder.f = o_2.a(description)
            builder.d(n_2().apply {
                d(description)
            })

            val intent = appContext.createIntent(null, null)

            // With a fixed request code and FLAG_UPDATE_CURRENT, every run reuses one
            // PendingIntent and replaces its extras.
            val pendingIntent = PendingIntent.getActivity(
                appContext,
                PENDING_INTENT_REQUEST_CODE,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_IMMUTABLE exists only from M onward, so older versions pass
                    // FLAG_UPDATE_CURRENT alone.
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            builder.g = pendingIntent

            builder.b(true)
            builder.j = 1
            builder.l = true

            // Let the chronometer count down towards the notification's time
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (builder.o == null) {
                    builder.o = Bundle()
                }
                builder.o.putBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN, true)
            }

            // toGo is positive here, so max() changes nothing and the sum equals expiresAt. For
            // example, now 1,000 with expiry 61,000 gives toGo 60,000 and a time of 61,000.
            currentTime = max(0L, toGo) + currentTime
            builder.t.`when` = currentTime
            notificationManager.f(34512, s_2(builder).b())
        }

        return Result.success()
    }

    class StreakCountDownWorkerFactory(
        private val notificationManager: t_2,
        private val timeProvider: Clock
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker {
            return StreakCountDownWorker(appContext, params, notificationManager, timeProvider)
        }
    }

    companion object {
        private const val PENDING_INTENT_REQUEST_CODE = 8646
    }
}
