package app.di

import crash.CrashReporter
import dagger.internal.Factory
import dagger.internal.Provider
import lifecycle.FragmentChecks

/**
 * Whether the app has a started screen, read on each get(). The crash reporter is taken as the
 * root hands it, and not read here.
 */
class CrashReportingHandlerFactory(
    private val module: AppModule,
    private val crashReporter: Provider<CrashReporter>
) : Factory<Boolean> {
    override fun get(): Boolean = FragmentChecks.isInForeground()
}
