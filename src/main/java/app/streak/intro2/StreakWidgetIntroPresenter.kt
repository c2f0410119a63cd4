/*
 * Builds the widget intro's view model for injection and returns it as the
 * StreakWidgetIntroViewModel interface, not as the implementation.
 */
package app.streak.intro2

import android.appwidget.AppWidgetManager
import app.widget.factory.AvailabilityChecker
import crash.CrashReporter
import dagger.internal.Factory
import eventbus.EventBus
import javax.inject.Provider
import user.repository.UserRepository
import usersettings.UserSettingsRepository
import vibration.Vibrator2

/** Builds a new widget intro view model on every get(), from the providers' values at that moment. */
class StreakWidgetIntroPresenter(
    private val appWidgetManagerProvider: Provider<AppWidgetManager>,
    private val userSettingsRepositoryProvider: Provider<UserSettingsRepository>,
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val eventBusProvider: Provider<EventBus>,
    private val vibratorProvider: Provider<out Vibrator2>,
) : Factory<StreakWidgetIntroViewModel> {
    /**
     * A new AvailabilityChecker is made around the current AppWidgetManager for each view model,
     * so no checker is shared. Arguments go in the constructor's order, crash reporter first, not
     * in this class's field order.
     */
    override fun get(): StreakWidgetIntroViewModel = StreakWidgetIntroViewModelImpl(
        crashReporterProvider.get(), AvailabilityChecker(appWidgetManagerProvider.get()), userSettingsRepositoryProvider.get(),
        userRepositoryProvider.get(), eventBusProvider.get(), vibratorProvider.get()
    )
}
