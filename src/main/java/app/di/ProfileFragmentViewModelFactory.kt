/*
 * Supplies a DropDownNotificationViewModel for a ProfileFragment, kept in that fragment's
 * ViewModel store and created through a ScopedViewModelFactory around the ProfileDependencies
 * provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.dropdown.DropDownNotificationViewModel
import app.dropdown.DropDownNotificationViewModelImpl
import app.dropdown.ProfileDependencies
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class ProfileFragmentViewModelFactory(
    private val module: ProfileModule,
    private val fragmentProvider: InstanceFactory<ProfileFragment>,
    private val providerProvider: ProfileDependencies
) : Factory<DropDownNotificationViewModel> {
  override fun get(): DropDownNotificationViewModel {
    val fragment = fragmentProvider.get()
    // The store returns the existing DropDownNotificationViewModelImpl if there is one, and the
    // factory is asked to make one only otherwise.
    val viewModel = ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))
        .get(DropDownNotificationViewModelImpl::class.java)
    return Preconditions.checkNotNullFromProvides(viewModel)
  }
}
