/*
 * Gives the expression card its audio player controller from the card fragment's store. A new one
 * is built from the provider only when the store lacks it.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The card's audio player, kept in the card fragment's view model store. */
class ExpressionItemViewModelFactory(
    private val module: ExpressionItemModule,
    fragmentProvider: InstanceFactory<ExpressionItemFragment>,
    providerProvider: ExerciseHelper
) : Factory<AudioPlayerController> {
    /**
     * Held as a Provider so get() can read the fragment bound for this card.
     */
    private val fragmentProvider: Provider<ExpressionItemFragment> = fragmentProvider
    /**
     * The argument is used only as a Provider of AudioPlayerViewModelImpl, and is consulted only
     * on a store miss.
     */
    private val providerProvider: Provider<AudioPlayerViewModelImpl> = providerProvider

    /**
     * The store key is AudioPlayerViewModelImpl, separate from the card's other view models, so
     * each keeps its own entry.
     */
    override fun get(): AudioPlayerController = Preconditions.checkNotNullFromProvides(
        ViewModelProvider(fragmentProvider.get(), ScopedViewModelFactory(providerProvider))[AudioPlayerViewModelImpl::class.java]
    )
}
