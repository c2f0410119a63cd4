package itemcontainer

import app.container.UiStateViewModelImpl
import crash.CrashReporter
import javax.inject.Provider
import user.repository.UserRepository

/** Makes the onboarding container's shared model; the activity's view model store keeps one. */
class OnboardingSharedViewModelFactory(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
) : Provider<UiStateViewModelImpl> {
    override fun get(): UiStateViewModelImpl = UiStateViewModelImpl(crashReporter.get(), userRepository.get())
}
