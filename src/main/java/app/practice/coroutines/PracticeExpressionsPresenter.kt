/*
 * Dagger factory for the practice expressions view model. It holds eight dependency providers and
 * resolves every one of them at each get, so each call builds a new view model from the instances
 * current at that moment.
 */
package app.practice.coroutines

import analytics2.SettingsStore
import app.core.time.ExpressionsViewModel
import app.expression.ExpressionRepository
import crash.CrashReporter
import dagger.internal.Factory
import flavor.Flavor
import javax.inject.Provider
import time.DateTimeProvider
import user.repository.UserRepository
import vibration.Vibrator2

/** Builds the Expressions page's view model from the root's providers. */
class PracticeExpressionsPresenter(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val dateTimeProvider: Provider<DateTimeProvider>,
    private val learningTimerProvider: Provider<ExpressionsViewModel>,
    private val flavorProvider: Provider<Flavor>,
    private val expressionRepositoryProvider: Provider<ExpressionRepository>,
    private val analyticsProvider: Provider<SettingsStore>,
    private val vibratorProvider: Provider<out Vibrator2>
) : Factory<PracticeExpressionsViewModelImpl> {
    /**
     * The positional arguments must stay in the constructor's order: crash reporter, user
     * repository, date-time provider, the ExpressionsViewModel instance, flavor, expression
     * repository, settings store, then the vibrator, whose provider may yield any Vibrator2
     * subtype.
     */
    override fun get(): PracticeExpressionsViewModelImpl = PracticeExpressionsViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get(), learningTimerProvider.get(),
        flavorProvider.get(), expressionRepositoryProvider.get(), analyticsProvider.get(), vibratorProvider.get()
    )
}
