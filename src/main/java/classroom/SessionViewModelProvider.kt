package classroom

import app.classroom.presentation.ClassroomViewModelImpl
import app.core.time.ExpressionsViewModel
import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds the class screen's view model (its timer), which the class's tabs and sheets share. */
class SessionViewModelProvider(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val learningTimerProvider: Provider<ExpressionsViewModel>
) : Factory<ClassroomViewModelImpl> {
    override fun get(): ClassroomViewModelImpl =
        ClassroomViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(), learningTimerProvider.get())
}
