/*
 * Builds a new StoryIntroViewModelImpl on each get call. It resolves each of its four providers at
 * that moment and passes them in the constructor's order: crash reporter, user repository, app
 * settings repository, vibrator.
 */
package storyintro

import app.onboarding.storyintro.StoryIntroViewModelImpl
import app.settings.AppSettingsRepository
import crash.CrashReporter
import javax.inject.Provider
import user.repository.UserRepository
import vibration.Vibrator2

/** Makes a story intro page's view model; each page's fragment store keeps its own. */
class StoryIntroViewModelProvider(
    private val appSettingsRepository: Provider<AppSettingsRepository>,
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val vibrator: Provider<out Vibrator2>,
) : Provider<StoryIntroViewModelImpl> {
    override fun get(): StoryIntroViewModelImpl =
        StoryIntroViewModelImpl(crashReporter.get(), userRepository.get(), appSettingsRepository.get(), vibrator.get())
}
