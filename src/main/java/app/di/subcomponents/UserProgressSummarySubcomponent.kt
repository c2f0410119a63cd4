/*
 * Supplies a UserProgressSummaryFragment with its dependencies. A presenter factory built from
 * event, error and session providers at construction feeds the fragment's view model. inject also
 * fills in the Android injector, UI managers, app config, haptic feedback, a Glide request
 * manager, an achievement repository and a language info service.
 */
package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.UserProgressSummaryModule
import app.di.UserProgressSummaryPresenterProvider
import checks.FragmentChecks
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import dagger.android.AndroidInjector
import userProgressSummary.PresenterFactory

/**
 * The constructor takes imageLoaderModule before the feature module, unlike the other
 * subcomponents here, so positional callers must follow this order.
 */
class UserProgressSummarySubcomponent(
    private val appComponentImpl: AppComponent,
    private val imageLoaderModule: ImageLoaderModule,
    private val userProgressSummaryModule: UserProgressSummaryModule,
    private val fragment: UserProgressSummaryFragment,
) : AndroidInjector<Any> {
    private val userProgressSummaryFragmentSubcomponentImpl = this

    val presenterFactory: PresenterFactory = PresenterFactory(
        appComponentImpl.eventTrackerProvider,
        appComponentImpl.errorHandlerProvider,
        appComponentImpl.sessionManagerProvider
    )

    override fun inject(target: Any) {
        // target must be a UserProgressSummaryFragment or the cast throws ClassCastException.
        val userProgressSummaryFragment = target as UserProgressSummaryFragment
        userProgressSummaryFragment.androidInjector = appComponentImpl.fragmentInjector()
        userProgressSummaryFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        userProgressSummaryFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        // No module is passed to this provider method. It receives only the constructor's fragment
        // and the factory reused on every inject.
        userProgressSummaryFragment.viewModel = UserProgressSummaryPresenterProvider.providePresenter(
            fragment,
            presenterFactory
        )
        userProgressSummaryFragment.appConfig = appComponentImpl.appConfigProvider.get()
        userProgressSummaryFragment.hapticFeedback = appComponentImpl.hapticFeedbackProvider.get()
        FragmentChecks.checkNotNull(fragment)
        userProgressSummaryFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        userProgressSummaryFragment.achievementRepository = appComponentImpl.achievementRepositoryProvider.get()
        userProgressSummaryFragment.languageInfoService = appComponentImpl.languageInfoServiceProvider.get()
    }
}
