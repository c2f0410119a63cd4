/*
 * Gives the expression card its expression view model. The fragment from the instance factory owns
 * the store, and the second argument supplies a new implementation only when that store has none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.expression.audio.ExpressionAudioPlayer
import app.expression.viewmodel.ExpressionViewModel
import app.expression.viewmodel.ExpressionViewModelImpl
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The card's expression state (favourite), kept in the card fragment's view model store. */
class ExpressionItemPresenterFactory(
    private val module: ExpressionItemModule,
    fragmentProvider: InstanceFactory<ExpressionItemFragment>,
    providerProvider: ExpressionAudioPlayer
) : Factory<ExpressionViewModel> {
    /**
     * Held as a Provider so get() can read the fragment bound for this card.
     */
    private val fragmentProvider: Provider<ExpressionItemFragment> = fragmentProvider
    /**
     * The argument is used only as a Provider of the implementation. It feeds
     * ScopedViewModelFactory when the store lacks an entry.
     */
    private val providerProvider: Provider<ExpressionViewModelImpl> = providerProvider

    /**
     * The store key is ExpressionViewModelImpl, so any lookup with that class on the same fragment
     * shares this instance.
     */
    override fun get(): ExpressionViewModel = Preconditions.checkNotNullFromProvides(
        ViewModelProvider(fragmentProvider.get(), ScopedViewModelFactory(providerProvider))[ExpressionViewModelImpl::class.java]
    )
}
