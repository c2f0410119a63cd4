/*
 * Supplies a UiState to an OnboardingItemFragment from the fragment's host activity rather than
 * from the fragment. Every onboarding item fragment in that activity therefore sees one
 * UiStateViewModelImpl.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import dagger.internal.Factory
import javax.inject.Provider
import app.container.UiState
import app.container.UiStateViewModelImpl

public final class OnboardingItemViewModelFactory : Factory<UiState> {
  private lateinit var module: SettingsModule

  private lateinit var fragmentProvider: Provider<OnboardingItemFragment>

  private lateinit var providerProvider: Provider<UiStateViewModelImpl>

  public override fun `get`(): UiState {
    return provideViewModel(module, fragmentProvider.get(), providerProvider)
  }

  public companion object {
    // Shared with the hosting activity.
    @JvmStatic
    public fun provideViewModel(
      module: SettingsModule,
      fragment: OnboardingItemFragment,
      provider: Provider<UiStateViewModelImpl>,
    ): UiState {
      // requireActivity throws while the fragment is not attached. The instance is keyed by
      // UiStateViewModelImpl, and ViewModelProviderFactory creates it only if the activity's store
      // lacks one.
      val viewModel: UiState = ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(UiStateViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
