/*
 * Supplies ConsentSettingsViewModel for ConsentModeSettingsFragment by fetching
 * ConsentModeSettingsViewModelImpl from the fragment's own ViewModelStore, so it is tied to that
 * fragment and not shared with sibling fragments. ViewModelProvider returns a stored instance if
 * present and otherwise creates one through ScopedViewModelFactory with the impl provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.consent.ui.ConsentModeSettingsViewModelImpl
import app.consent.ui.ConsentSettingsViewModel
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment

class ConsentModeSettingsViewModelFactory : dagger.internal.Factory<ConsentSettingsViewModel> {
  private lateinit var module: MessageFeedback

  private lateinit var fragmentProvider: dagger.internal.Provider<ConsentModeSettingsFragment>

  private lateinit var providerProvider: dagger.internal.Provider<ConsentModeSettingsViewModelImpl>

  override fun get(): ConsentSettingsViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: MessageFeedback,
      fragment: ConsentModeSettingsFragment,
      provider: javax.inject.Provider<ConsentModeSettingsViewModelImpl>
    ): ConsentSettingsViewModel {
      val viewModel: ConsentSettingsViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(ConsentModeSettingsViewModelImpl::class.java)
      // Throws NullPointerException if the lookup produced null.
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
