/*
 * Provider of the onboarding sales view model that resolves its five dependency providers at each
 * get and passes their instances to the constructor.
 */
package app.onboarding.sales

import analytics2.SettingsStore
import app.billing.ProductRepository
import app.settings.AppSettingsRepository
import crash.CrashReporter
import javax.inject.Provider
import onboarding.sales.OnboardingSalesViewModelImpl
import user.repository.UserRepository

/** Makes the onboarding sales screen's view model; the fragment's store keeps it. */
class OnboardingSalesPresenter(
    private val appSettingsRepository: Provider<AppSettingsRepository>,
    private val productRepository: Provider<ProductRepository>,
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val analytics: Provider<SettingsStore>,
) : Provider<OnboardingSalesViewModelImpl> {
    /**
     * No instance is cached here, so every call returns a new view model; the arguments follow the
     * constructor's order, with the settings store last.
     */
    override fun get(): OnboardingSalesViewModelImpl =
        OnboardingSalesViewModelImpl(appSettingsRepository.get(), productRepository.get(), crashReporter.get(), userRepository.get(), analytics.get())
}
