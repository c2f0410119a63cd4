/*
 * Acts as a Dagger Factory of RenleNexViewModelImpl rather than as a view model itself, and builds
 * a fresh instance on each get().
 */
package transcript

import crash.CrashReporter
import dagger.internal.Factory
import app.expression.ExpressionRepository
import javax.inject.Provider
import renlenex.RenleNexViewModelImpl
import time.DateTimeProvider
import user.repository.UserRepository

/** Builds the lesson transcript's view model from the root's parts. */
class LessonTranscriptViewModel(
    private val crashReporterProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val expressionRepositoryProvider: Provider<ExpressionRepository>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
) : Factory<RenleNexViewModelImpl> {
    /**
     * Each of the four providers is read on every call, so whether the pieces are shared between
     * view models depends on those providers.
     */
    override fun get(): RenleNexViewModelImpl =
        RenleNexViewModelImpl(crashReporterProvider.get(), userRepositoryProvider.get(), expressionRepositoryProvider.get(), dateTimeProvider.get())
}
