package app.component

import app.crash.CrashReporter
import app.di.Factory
import app.di.Provider
import user.repository.UserRepository

class AppComponentImplFactory(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
) : Factory<AppComponent> {
    /**
     * Every call builds a new AppComponentImpl and asks both providers again.
     */
    override fun get(): AppComponent {
        return AppComponentImpl(crashlyticsProvider.get(), userRepositoryProvider.get())
    }
}
