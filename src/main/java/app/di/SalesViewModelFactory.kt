/*
 * Supplies the sales view to the SalesFragment as a SalesViewModelImpl held in that fragment's own
 * view model store. It is created through ScopedViewModelFactory from the injected provider only
 * when the store has none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.billing.sales.SalesView
import app.billing.sales.SalesViewModelImpl
import com.belriria.student.feature.billing.sales.SalesFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class SalesViewModelFactory(
    private val module: SalesModule,
    private val fragmentProvider: Provider<SalesFragment>,
    private val providerProvider: Provider<SalesViewModelImpl>,
) : Factory<SalesView> {

    override fun get(): SalesView {
        // The provider is passed through unresolved; ViewModelProvider calls the factory only when
        // its store lacks an instance.
        return createSalesViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createSalesViewModel(
            module: SalesModule,
            fragment: SalesFragment,
            provider: javax.inject.Provider<SalesViewModelImpl>
        ): SalesView {
            // checkNotNullFromProvides fails fast with NullPointerException if the lookup yields
            // null.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[SalesViewModelImpl::class.java]
            )
        }
    }
}
