/*
 * A Dagger factory that builds the card's expression view model. Each get() resolves its four
 * providers and passes their values, in the constructor's order, to ExpressionViewModelImpl.
 */
package app.expression.audio

import app.expression.ExpressionRepository
import app.expression.viewmodel.ExpressionViewModelImpl
import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository
import vibration.Vibrator2

/** Builds the expression state (favourite toggle) of a card from the root's providers. */
class ExpressionAudioPlayer(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val expressionRepositoryProvider: Provider<ExpressionRepository>,
    private val vibratorProvider: Provider<out Vibrator2>
) : Factory<ExpressionViewModelImpl> {
    /**
     * The vibrator provider is declared with out variance, so a provider of any Vibrator2 subtype
     * fits.
     */
    override fun get(): ExpressionViewModelImpl = ExpressionViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), expressionRepositoryProvider.get(), vibratorProvider.get()
    )
}
