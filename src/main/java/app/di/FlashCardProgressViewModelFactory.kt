/*
 * Supplies the expression view model for the flash card screen, scoped to the FlashCardFragment.
 * The fragment's view model store returns its existing ExpressionViewModelImpl or builds one
 * through ScopedViewModelFactory from the injected provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.expression.viewmodel.ExpressionViewModel
import app.expression.viewmodel.ExpressionViewModelImpl
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class FlashCardProgressViewModelFactory(
    private val module: FlashCardModule,
    fragmentProvider: InstanceFactory<FlashCardFragment>,
    providerProvider: Provider<ExpressionViewModelImpl>
) : Factory<ExpressionViewModel> {
    /**
     * The InstanceFactory is kept under the plain Provider type, because only get() is used.
     */
    private val fragmentProvider: Provider<FlashCardFragment> = fragmentProvider
    private val providerProvider: Provider<ExpressionViewModelImpl> = providerProvider

    override fun get(): ExpressionViewModel {
        val fragment = fragmentProvider.get()
        // A null from the lookup fails here at injection time rather than later at first use.
        return Preconditions.checkNotNullFromProvides(
            ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))[ExpressionViewModelImpl::class.java]
        )
    }
}
