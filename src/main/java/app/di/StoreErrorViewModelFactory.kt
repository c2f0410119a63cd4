/*
 * Supplies StoreErrorViewModel for StoreErrorFragment, taking EmptyModuleHolder as its module.
 * provideViewModel looks up StoreErrorViewModelImpl in the store of the fragment's activity rather
 * than the fragment's own, so the instance outlives this fragment and is shared with other callers
 * on that activity; lateinit fields must be set before get().
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import storeerror.StoreErrorViewModel
import storeerror.StoreErrorViewModelImpl

class StoreErrorViewModelFactory : Factory<StoreErrorViewModel> {
  private lateinit var module: EmptyModuleHolder

  private lateinit var fragmentProvider: Provider<StoreErrorFragment>

  private lateinit var providerProvider: Provider<StoreErrorViewModelImpl>

  override fun get(): StoreErrorViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: EmptyModuleHolder,
      fragment: StoreErrorFragment,
      provider: javax.inject.Provider<StoreErrorViewModelImpl>
    ): StoreErrorViewModel {
      // Scoped to the hosting activity
      val activity = fragment.requireActivity()
      // Needs an attached fragment, since requireActivity throws IllegalStateException otherwise.
      val viewModel: StoreErrorViewModel = ViewModelProvider(activity, ScopedViewModelFactory(provider))
          .get(StoreErrorViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
