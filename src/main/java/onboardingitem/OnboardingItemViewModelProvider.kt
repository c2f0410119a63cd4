/*
 * Dagger provider that builds a new OnboardingItemViewModelImpl on every get(), taking each
 * dependency from its provider at that call rather than when this provider is made.
 */
package onboardingitem

import analytics2.SettingsStore
import app.settings.AppSettingsRepository
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemViewModelImpl
import crash.CrashReporter
import javax.inject.Provider
import resources.ResourceProvider
import user.repository.UserRepository
import vibration.Vibrator2

/** Makes a questionnaire page's view model; each page's fragment store keeps its own. */
class OnboardingItemViewModelProvider(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val appSettingsRepository: Provider<AppSettingsRepository>,
    private val resourceProvider: Provider<ResourceProvider>,
    private val analytics: Provider<SettingsStore>,
    private val currentSourceLanguageCode: Provider<String>,
    private val vibrator: Provider<out Vibrator2>,
) : Provider<OnboardingItemViewModelImpl> {
    /**
     * Six dependencies are taken out with get() here, but currentSourceLanguageCode is passed as
     * the provider itself, so no language code is read at construction. The out projection on the
     * vibrator lets a provider of any Vibrator2 subtype be given.
     */
    override fun get(): OnboardingItemViewModelImpl = OnboardingItemViewModelImpl(
        crashReporter.get(),
        userRepository.get(),
        appSettingsRepository.get(),
        resourceProvider.get(),
        analytics.get(),
        currentSourceLanguageCode,
        vibrator.get(),
    )
}
