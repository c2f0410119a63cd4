package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import storeerror.StoreErrorViewModel
import storeerror.StoreErrorViewModelImpl

class StoreErrorViewModelFactory : fc.b_2<StoreErrorViewModel> {
  private lateinit var module: EmptyModuleHolder

  private lateinit var fragmentProvider: fc.d_2<StoreErrorFragment>

  private lateinit var providerProvider: fc.d_2<StoreErrorViewModelImpl>

  override fun get(): StoreErrorViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: EmptyModuleHolder,
      fragment: StoreErrorFragment,
      provider: kc.a_2<StoreErrorViewModelImpl>
    ): StoreErrorViewModel {
      // Scoped to the hosting activity
      val activity = fragment.requireActivity()
      // Activity scope: fragments of the same activity share one StoreErrorViewModelImpl.
      // requireActivity throws if the fragment is detached.
      val viewModel: StoreErrorViewModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(StoreErrorViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
