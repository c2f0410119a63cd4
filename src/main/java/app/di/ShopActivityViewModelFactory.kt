package app.di

import androidx.lifecycle.ViewModelProvider
import app.billing.shop.ShopSharedViewModelImpl
import app.billing.shop.ShopViewModel
import com.belriria.student.feature.billing.parent.ShopActivity

class ShopActivityViewModelFactory : fc.b_2<ShopViewModel> {
  private lateinit var activityProvider: fc.d_2<ShopActivity>

  private lateinit var providerProvider: fc.d_2<ShopSharedViewModelImpl>

  override fun get(): ShopViewModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: ShopActivity,
        provider: kc.a_2<ShopSharedViewModelImpl>): ShopViewModel {
      // Activity scope: fragments of the ShopActivity that request ShopSharedViewModelImpl from
      // the activity share this instance.
      val viewModel: ShopViewModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(ShopSharedViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
