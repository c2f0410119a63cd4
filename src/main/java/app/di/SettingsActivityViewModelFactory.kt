package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import settingsshared.SettingsSharedViewModel
import settingsshared.SettingsSharedViewModelImpl

class SettingsActivityViewModelFactory : fc.b_2<SettingsSharedViewModel> {
  private lateinit var activityProvider: fc.d_2<SettingsActivity>

  private lateinit var providerProvider: fc.d_2<SettingsSharedViewModelImpl>

  override fun get(): SettingsSharedViewModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: SettingsActivity,
        provider: kc.a_2<SettingsSharedViewModelImpl>): SettingsSharedViewModel {
      // The scope is the SettingsActivity, so fragments in it that request
      // SettingsSharedViewModelImpl from the activity share this one instance.
      val viewModel: SettingsSharedViewModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(SettingsSharedViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
