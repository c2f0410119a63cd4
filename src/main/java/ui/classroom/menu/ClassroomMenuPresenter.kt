package ui.classroom.menu

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds a new ClassroomMenuViewModelImpl on every get, from the providers given to it. */
class ClassroomMenuPresenter(
    private val crashlytics: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
) : Factory<ClassroomMenuViewModelImpl> {
    override fun get(): ClassroomMenuViewModelImpl = ClassroomMenuViewModelImpl(crashlytics.get(), userRepository.get())
}
