/*
 * Clears the streak countdown by cancelling every notification this app has posted, and provides a
 * factory that builds the worker with an injected notification manager.
 */
package com.belriria.student.worker.streak.count_down_push

import androidx.core.app.NotificationManagerCompat
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import work.factory.WorkerFactory

class StreakCountDownClearWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val notificationManager: NotificationManagerCompat,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // This removes all of the app's notifications, not just the countdown posted under id
        // 34512, so any other notification on screen is dismissed as well.
        notificationManager.cancelAll()
        return Result.success()
    }

    class StreakCountDownClearWorkerFactory(
        private val notificationManager: NotificationManagerCompat,
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker {
            return StreakCountDownClearWorker(appContext, params, notificationManager)
        }
    }

}
