/*
 * Supplies ShopViewModel for ShopActivity by looking up ShopSharedViewModelImpl in the activity's
 * ViewModelStore and letting ScopedViewModelFactory build it from the impl provider when none is
 * stored. Callers on the same activity share one instance; get() requires both lateinit providers
 * to be set.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.billing.shop.ShopSharedViewModelImpl
import app.billing.shop.ShopViewModel
import com.belriria.student.feature.billing.parent.ShopActivity

class ShopActivityViewModelFactory : Factory<ShopViewModel> {
  private lateinit var activityProvider: Provider<ShopActivity>

  private lateinit var providerProvider: Provider<ShopSharedViewModelImpl>

  override fun get(): ShopViewModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: ShopActivity,
        provider: javax.inject.Provider<ShopSharedViewModelImpl>): ShopViewModel {
      val viewModel: ShopViewModel = ViewModelProvider(activity, ScopedViewModelFactory(provider))
          .get(ShopSharedViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
