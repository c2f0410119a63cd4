/*
 * Supplies a ProfileFragment with its dependencies. Construction builds a
 * ProfileFragmentViewModelFactory around the fragment, a crash reporter and the user repository,
 * then wraps it in a DropdownViewModelFactory. inject fills the fragment's fields from app-wide
 * providers and a Glide request manager, and adds the profile view model last, which
 * ProfileViewModelFactory produces from the dropdown factory.
 */
package app.di.subcomponents

import com.bumptech.glide.Glide
import app.di.ImageLoaderModule
import app.di.ProfileFragmentViewModelFactory
import app.di.ProfileModule
import app.di.ProfileViewModelFactory
import dagger.internal.Preconditions as FragmentChecks
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import dagger.android.AndroidInjector
import dashboard.profile.DropdownViewModelFactory
import app.dropdown.ProfileDependencies

class ProfileSubcomponent(
    private val appComponentImpl: AppComponent,
    private val profileModule: ProfileModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: ProfileFragment,
) : AndroidInjector<Any> {
    private val profileFragmentSubcomponentImpl = this

    /**
     * Properties initialize from top to bottom, so this one must stay above
     * dropdownViewModelFactory, which reads it.
     */
    private val profileFragmentViewModelFactory: ProfileFragmentViewModelFactory =
        ProfileFragmentViewModelFactory(
            profileModule,
            dagger.internal.InstanceFactory.create(fragment) as dagger.internal.InstanceFactory<ProfileFragment>,
            ProfileDependencies(
                appComponentImpl.crashReporter,
                appComponentImpl.userRepository
            )
        )

    val dropdownViewModelFactory: DropdownViewModelFactory = DropdownViewModelFactory(
        appComponentImpl.crashReporter,
        appComponentImpl.userRepository,
        appComponentImpl.dateTimeProvider,
        appComponentImpl.userSettingsRepository,
        profileFragmentViewModelFactory,
        appComponentImpl.resourceProvider
    )

    override fun inject(target: Any) {
        // target must be a ProfileFragment or the cast throws ClassCastException. Only its fields
        // are written.
        val profileFragment = target as ProfileFragment
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(profileFragment, appComponentImpl.fragmentInjector())
        profileFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        profileFragment.navigator = appComponentImpl.navigatorProvider.get()
        FragmentChecks.checkNotNull(fragment)
        // Glide.with returns a request manager tied to the constructor fragment's lifecycle. The
        // aliased Dagger check before it makes a null fragment fail first.
        profileFragment.requestManager = Glide.with(fragment)
        profileFragment.animationRunner = appComponentImpl.notificationResultsHandlerProvider.get()
        profileFragment.suspendedAnimationRunner = appComponentImpl.animationLauncher.get()
        // Assigned last, from the constructor's fragment and the dropdown factory that is built
        // once and reused.
        profileFragment.viewModel = ProfileViewModelFactory.provideProfileViewModel(
            profileModule,
            fragment,
            dropdownViewModelFactory
        )
    }
}
