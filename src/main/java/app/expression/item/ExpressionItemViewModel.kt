/*
 * A Dagger factory for the card's item view model. Each get() takes one value from each of its
 * five providers and hands them to ExpressionItemViewModelImpl, which receives the expression
 * state together with the normal and slow audio controllers.
 */
package app.expression.item

import app.expression.viewmodel.ExpressionViewModel
import audioplayer.AudioPlaybackController
import audioplayer.AudioPlayerController
import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds the card's view model from its expression state, audio player and slow playback. */
class ExpressionItemViewModel(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val expressionViewModelProvider: Provider<out ExpressionViewModel>,
    private val audioPlayerViewModelProvider: Provider<out AudioPlayerController>,
    private val slowAudioPlaybackStrategyProvider: Provider<out AudioPlaybackController>
) : Factory<ExpressionItemViewModelImpl> {
    /**
     * The arguments are positional and follow the constructor's order. The three out-variance
     * providers accept providers of any subtype of their declared types.
     */
    override fun get(): ExpressionItemViewModelImpl = ExpressionItemViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), expressionViewModelProvider.get(),
        audioPlayerViewModelProvider.get(), slowAudioPlaybackStrategyProvider.get()
    )
}
