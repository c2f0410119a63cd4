/*
 * Builds a new AppComponentImpl on each get call, using the crash reporter and user repository its
 * providers supply.
 */
package app.component

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

class AppComponentImplFactory(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
) : Factory<AppComponentImpl> {
    override fun get(): AppComponentImpl {
        // Providers are read here, not at factory construction, so dependencies resolve only when
        // an instance is requested.
        return AppComponentImpl(crashlyticsProvider.get(), userRepositoryProvider.get())
    }
}
