/*
 * A Dagger factory that, on each get, takes the notification manager and clock from their
 * providers and passes them to StreakCountDownWorker's nested factory.
 */
package com.belriria.student.worker.streak.count_down_push

import androidx.core.app.NotificationManagerCompat
import app.core.time.Clock
import dagger.internal.Factory
import javax.inject.Provider
import work.factory.WorkerFactory

/**
 * Builds the worker factory the app's WorkerFactory map holds for StreakCountDownWorker.
 */
class StreakCountDownWorkerFactory(
    private val notificationManagerProvider: Provider<NotificationManagerCompat>,
    private val clockProvider: Provider<Clock>
) : Factory<WorkerFactory> {
    /**
     * Each call builds a new worker factory from the providers' current values.
     */
    override fun get(): WorkerFactory =
        StreakCountDownWorker.StreakCountDownWorkerFactory(notificationManagerProvider.get(), clockProvider.get())
}
