package app.streak.info

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import streakinfo.StreakInfoViewModelImpl
import time.DateTimeProvider
import user.repository.UserRepository

/** Builds a new streak info view model on every get(), from the providers' values at that moment. */
class StreakInfoPresenter(
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
) : Factory<StreakInfoViewModelImpl> {
    override fun get(): StreakInfoViewModelImpl =
        StreakInfoViewModelImpl(crashReporterProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get())
}
