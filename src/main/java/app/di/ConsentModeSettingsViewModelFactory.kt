package app.di

import androidx.lifecycle.ViewModelProvider
import app.consent.ui.ConsentModeSettingsViewModelImpl
import app.consent.ui.ConsentSettingsViewModel
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment

class ConsentModeSettingsViewModelFactory : fc.b_2<ConsentSettingsViewModel> {
  private lateinit var module: MessageFeedback

  private lateinit var fragmentProvider: fc.d_2<ConsentModeSettingsFragment>

  private lateinit var providerProvider: fc.d_2<ConsentModeSettingsViewModelImpl>

  override fun get(): ConsentSettingsViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: MessageFeedback,
      fragment: ConsentModeSettingsFragment,
      provider: kc.a_2<ConsentModeSettingsViewModelImpl>
    ): ConsentSettingsViewModel {
      // The fragment owns this instance, and later calls for the same fragment return the existing
      // ConsentModeSettingsViewModelImpl. The factory is used only when nothing is stored yet.
      val viewModel: ConsentSettingsViewModel = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(ConsentModeSettingsViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
