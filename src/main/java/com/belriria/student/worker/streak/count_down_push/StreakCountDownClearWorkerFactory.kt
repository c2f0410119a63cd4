package com.belriria.student.worker.streak.count_down_push

import androidx.core.app.NotificationManagerCompat
import dagger.internal.Factory
import javax.inject.Provider
import work.factory.WorkerFactory

/**
 * Builds the worker factory the app's WorkerFactory map holds for StreakCountDownClearWorker.
 */
class StreakCountDownClearWorkerFactory(
    private val notificationManagerProvider: Provider<NotificationManagerCompat>
) : Factory<WorkerFactory> {
    override fun get(): WorkerFactory =
        StreakCountDownClearWorker.StreakCountDownClearWorkerFactory(notificationManagerProvider.get())
}
