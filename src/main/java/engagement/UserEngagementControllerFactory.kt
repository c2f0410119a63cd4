/*
 * Builds the home screen's engagement controller for the injection graph, taking its five
 * dependencies from their providers at the moment get is called.
 */
package engagement

import app.dashboard.engagement.UserEngagementControllerImpl
import app.notification.repository.NotificationRepository
import crash.CrashReporter
import dagger.internal.Factory
import dagger.internal.Provider
import eventbus.EventBus
import user.repository.UserRepository
import usersettings.UserSettingsRepository

/**
 * Each provider is read only inside get, not when the factory is created.
 */
class UserEngagementControllerFactory(
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val notificationRepositoryProvider: Provider<NotificationRepository>,
    private val userSettingsRepositoryProvider: Provider<UserSettingsRepository>,
    private val eventBusProvider: Provider<EventBus>
) : Factory<UserEngagementController> {
    /**
     * Arguments are positional, so their order must match UserEngagementControllerImpl's
     * constructor parameters.
     */
    override fun get(): UserEngagementController = UserEngagementControllerImpl(
        crashReporterProvider.get(),
        userRepositoryProvider.get(),
        notificationRepositoryProvider.get(),
        userSettingsRepositoryProvider.get(),
        eventBusProvider.get()
    )
}
