package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.ProfileFragmentViewModelFactory
import app.di.ProfileModule
import app.di.ProfileViewModelFactory
import checks.FragmentChecks
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import dagger.android.AndroidInjector
import dashboard.profile.DropdownViewModelFactory
import app.dropdown.ProfileDependencies

/**
 * Injector for one ProfileFragment; its factories are built once and shared by every inject call.
 */
class ProfileSubcomponent(
    private val appComponentImpl: AppComponent,
    private val profileModule: ProfileModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: ProfileFragment,
) : AndroidInjector<Any> {
    private val profileFragmentSubcomponentImpl = this

    /**
     * Private because it only reaches the fragment through dropdownViewModelFactory. Its
     * ProfileDependencies carry just event tracking and error handling.
     */
    private val profileFragmentViewModelFactory: ProfileFragmentViewModelFactory =
        ProfileFragmentViewModelFactory(
            profileModule,
            fc.c_2.a(fragment),
            ProfileDependencies(
                appComponentImpl.eventTrackerProvider,
                appComponentImpl.errorHandlerProvider
            )
        )

    val dropdownViewModelFactory: DropdownViewModelFactory = DropdownViewModelFactory(
        appComponentImpl.eventTrackerProvider,
        appComponentImpl.errorHandlerProvider,
        appComponentImpl.dateTimeProvider,
        appComponentImpl.userRepositoryProvider,
        profileFragmentViewModelFactory,
        appComponentImpl.resourceProvider
    )

    /**
     * target must be a ProfileFragment or the cast throws. viewModel is assigned last, after the
     * request manager, app config and haptic feedback.
     */
    override fun inject(target: Any) {
        val profileFragment = target as ProfileFragment
        profileFragment.androidInjector = appComponentImpl.fragmentInjector()
        profileFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        profileFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        // Runs on fragment before the Glide request manager factory receives it.
        FragmentChecks.checkNotNull(fragment)
        profileFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        profileFragment.appConfig = appComponentImpl.appConfigProvider.get()
        profileFragment.hapticFeedback = appComponentImpl.hapticFeedbackProvider.get()
        profileFragment.viewModel = ProfileViewModelFactory.provideProfileViewModel(
            profileModule,
            fragment,
            dropdownViewModelFactory
        )
    }
}
