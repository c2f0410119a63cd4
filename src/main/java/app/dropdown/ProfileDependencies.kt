package app.dropdown

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds the drop-down notification view model a screen keeps in its own view-model store. */
class ProfileDependencies(
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>
) : Factory<DropDownNotificationViewModelImpl> {
    override fun get(): DropDownNotificationViewModelImpl =
        DropDownNotificationViewModelImpl(crashReporterProvider.get(), userRepositoryProvider.get())
}
