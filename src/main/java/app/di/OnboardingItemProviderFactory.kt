/*
 * Supplies the onboarding item view model, under its local alias OnboardingItemProvider, scoped to
 * one OnboardingItemFragment. get() fetches the fragment and passes it, with the implementation
 * provider, to provideViewModel.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemViewModelImpl
import dagger.internal.Factory
import javax.inject.Provider
import onboarding.OnboardingItemViewModel as OnboardingItemProvider

public final class OnboardingItemProviderFactory : Factory<OnboardingItemProvider> {
  private lateinit var module: SettingsModule

  private lateinit var fragmentProvider: Provider<OnboardingItemFragment>

  private lateinit var providerProvider: Provider<OnboardingItemViewModelImpl>

  public override fun `get`(): OnboardingItemProvider = provideViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: SettingsModule,
      fragment: OnboardingItemFragment,
      provider: Provider<OnboardingItemViewModelImpl>,
    ): OnboardingItemProvider {
      // Keyed by OnboardingItemViewModelImpl in the fragment's store, so each onboarding item
      // fragment gets its own instance. OnboardingItemViewModelFactory hands the same fragment a
      // UiState held by the activity instead.
      val viewModel: OnboardingItemProvider = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(OnboardingItemViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
