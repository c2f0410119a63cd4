/*
 * Supplies SettingsSharedViewModel for SettingsActivity by retrieving SettingsSharedViewModelImpl
 * from the activity's ViewModelStore through ScopedViewModelFactory, so every caller using that
 * activity and class reaches one instance. The class is internal to its module, and its two
 * lateinit providers must be assigned before get().
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import settingsshared.SettingsSharedViewModel
import settingsshared.SettingsSharedViewModelImpl

internal class SettingsActivityViewModelFactory : dagger.internal.Factory<SettingsSharedViewModel> {
  private lateinit var activityProvider: dagger.internal.Provider<SettingsActivity>

  private lateinit var providerProvider: dagger.internal.Provider<SettingsSharedViewModelImpl>

  override fun get(): SettingsSharedViewModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: SettingsActivity,
        provider: javax.inject.Provider<SettingsSharedViewModelImpl>): SettingsSharedViewModel {
      val viewModel: SettingsSharedViewModel = ViewModelProvider(activity, ScopedViewModelFactory(provider))
          .get(SettingsSharedViewModelImpl::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
