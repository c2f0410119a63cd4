/*
 * Supplies the shop fragment's view model. get() resolves the fragment, and provideShopViewModel
 * asks a ViewModelProvider owned by that fragment for ShopViewModel2, imported as
 * ShopViewModelImpl, and returns it as ShopViewModel. The instance is created through
 * ScopedViewModelFactory only when the store has none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.billing.shop.ShopFragment
import javax.inject.Provider as ValueProvider
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Preconditions
import app.ui.callbacks.ShopViewModel
import app.ui.callbacks.ShopViewModel2 as ShopViewModelImpl

class ShopViewModelFactory(
    private val module: ShopModule,
    private val fragmentProvider: Provider<ShopFragment>,
    private val providerProvider: Provider<ShopViewModelImpl>
) : Factory<ShopViewModel> {
    override fun get(): ShopViewModel {
        return provideShopViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        /**
         * The field is dagger.internal.Provider while this parameter is javax.inject.Provider
         * under the alias ValueProvider, and get() passes the field unchanged.
         */
        @JvmStatic
        fun provideShopViewModel(
            module: ShopModule,
            fragment: ShopFragment,
            provider: ValueProvider<ShopViewModelImpl>,
        ): ShopViewModel {
            val viewModel: ShopViewModel = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(ShopViewModelImpl::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
