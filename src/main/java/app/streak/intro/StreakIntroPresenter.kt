/*
 * Each call builds its view model from the four providers: crash reporter, user repository, user
 * settings repository and vibrator.
 */
package app.streak.intro

import usersettings.UserSettingsRepository
import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository
import vibration.Vibrator2

/** Builds a new StreakIntroViewModel on every get(), from the providers' values at that moment. */
class StreakIntroPresenter(
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val userSettingsRepositoryProvider: Provider<UserSettingsRepository>,
    private val vibratorProvider: Provider<out Vibrator2>,
) : Factory<StreakIntroViewModel> {
    /**
     * Nothing is cached, so two calls give two view models. The arguments are positional and
     * follow the view model's constructor order.
     */
    override fun get(): StreakIntroViewModel = StreakIntroViewModel(
        crashReporterProvider.get(), userRepositoryProvider.get(), userSettingsRepositoryProvider.get(), vibratorProvider.get()
    )
}
