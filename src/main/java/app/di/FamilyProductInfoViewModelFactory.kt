/*
 * Provides the FamilyProductInfoViewModel for a FamilyProductInfoFragment, held in that fragment's
 * ViewModel store and created from the injected implementation provider only on first lookup.
 * get() resolves the fragment and calls the static provideFamilyProductInfoViewModel, which wraps
 * the provider in ScopedViewModelFactory.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import billing.familyinfo.FamilyProductInfoViewModel
import billing.familyinfo.FamilyProductInfoViewModelImpl
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class FamilyProductInfoViewModelFactory : Factory<FamilyProductInfoViewModel> {
  private lateinit var module: FamilyProductInfoModule

  private lateinit var fragmentProvider: Provider<FamilyProductInfoFragment>

  private lateinit var providerProvider: Provider<FamilyProductInfoViewModelImpl>

  override fun get(): FamilyProductInfoViewModel = provideFamilyProductInfoViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideFamilyProductInfoViewModel(
      module: FamilyProductInfoModule,
      fragment: FamilyProductInfoFragment,
      provider: javax.inject.Provider<FamilyProductInfoViewModelImpl>
    ): FamilyProductInfoViewModel {
      // Later calls for the same fragment return the stored FamilyProductInfoViewModelImpl until
      // that store is cleared, and a null result throws.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(FamilyProductInfoViewModelImpl::class.java))
    }
  }
}
