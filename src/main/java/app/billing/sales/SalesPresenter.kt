/*
 * Adapts ten dependency providers into one Provider of the sales view model, so whatever injects
 * SalesPresenter can delay building the view model until it is needed. Each dependency is typed
 * Provider<out T>, so a provider of a subtype, such as a concrete CrashReporter, can be passed
 * directly.
 */
package app.billing.sales

import analytics2.SettingsStore
import app.billing.ProductRepository
import app.notification.repository.NotificationRepository
import crash.CrashReporter
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import subscription.PurchaseManager
import user.repository.UserRepository
import vibration.Vibrator2

/**
 * Builds a SalesViewModelImpl from the root's providers, each read anew on every get.
 */
class SalesPresenter(
    private val crashlyticsProvider: Provider<out CrashReporter>,
    private val userRepositoryProvider: Provider<out UserRepository>,
    private val productRepositoryProvider: Provider<out ProductRepository>,
    private val subscriptionRepositoryProvider: Provider<out PurchaseManager>,
    private val notificationRepositoryProvider: Provider<out NotificationRepository>,
    private val coroutineScopeProvider: Provider<out CoroutineScope>,
    private val termsAndConditionsUrlProvider: Provider<out String>,
    private val privacyPolicyUrlProvider: Provider<out String>,
    private val analyticsProvider: Provider<out SettingsStore>,
    private val vibratorProvider: Provider<out Vibrator2>,
) : Provider<SalesViewModelImpl> {
    /**
     * Arguments are passed by position in the view model's constructor order. The two URL
     * providers share the String type, so swapping them here would still compile but would swap
     * the terms and privacy links.
     */
    override fun get() = SalesViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), productRepositoryProvider.get(),
        subscriptionRepositoryProvider.get(), notificationRepositoryProvider.get(), coroutineScopeProvider.get(),
        termsAndConditionsUrlProvider.get(), privacyPolicyUrlProvider.get(), analyticsProvider.get(), vibratorProvider.get(),
    )
}
