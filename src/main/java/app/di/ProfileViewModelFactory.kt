/*
 * Provides the ProfileView for a ProfileFragment as a ProfileViewModel held in the fragment's
 * ViewModel store. get() reads the fragment and calls the static provideProfileViewModel, which
 * passes the unresolved provider into ScopedViewModelFactory.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dashboard.profile.ProfileView
import dashboard.profile.ProfileViewModel
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class ProfileViewModelFactory : Factory<ProfileView> {
  private lateinit var module: ProfileModule

  private lateinit var fragmentProvider: Provider<ProfileFragment>

  private lateinit var providerProvider: Provider<ProfileViewModel>

  override fun get(): ProfileView = provideProfileViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideProfileViewModel(
      module: ProfileModule,
      fragment: ProfileFragment,
      provider: javax.inject.Provider<ProfileViewModel>
    ): ProfileView {
      // Repeated calls with the same fragment return the same stored ProfileViewModel until that
      // store is cleared, and a null result throws.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(ProfileViewModel::class.java))
    }
  }
}
