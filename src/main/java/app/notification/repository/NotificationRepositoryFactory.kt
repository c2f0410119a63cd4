/*
 * Dagger factory that builds a new notification repository on each get, with the API and crash
 * reporter its providers yield at that moment.
 */
package app.notification.repository

import api.NotificationApi
import crash.CrashReporter
import dagger.internal.Factory
import dagger.internal.Provider

class NotificationRepositoryFactory(
    private val notificationApiProvider: Provider<NotificationApi>,
    private val crashReporterProvider: Provider<CrashReporter>
) : Factory<NotificationRepository> {
    override fun get(): NotificationRepository = NotificationRepositoryImpl(notificationApiProvider.get(), crashReporterProvider.get())
}
