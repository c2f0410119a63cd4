package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.CalroRelModule
import app.di.CalroRelPresenterProvider
import app.di.CalroRelViewModelProvider
import app.lesson4.LessonViewModelFactory
import checks.FragmentChecks
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment
import dagger.android.AndroidInjector
import calroRel.PresenterFactory

/**
 * Injector for one CalroRelFragment. Both factories are built once, when the subcomponent is
 * created, and every inject call reuses them.
 */
class CalroRelSubcomponent(
    private val appComponentImpl: AppComponent,
    private val calroRelModule: CalroRelModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: CalroRelFragment,
) : AndroidInjector<Any> {
    private val calroRelFragmentSubcomponentImpl = this
    /**
     * Receives providers rather than resolved instances, so nothing is fetched from the app
     * component while this factory is built.
     */
    val presenterFactory: PresenterFactory = PresenterFactory(
        this.appComponentImpl.eventTrackerProvider,
        this.appComponentImpl.errorHandlerProvider,
        this.appComponentImpl.exerciseRepositoryProvider,
        this.appComponentImpl.coroutineContextProvider,
        this.appComponentImpl.sessionManagerProvider
    )
    val lessonViewModelFactory: LessonViewModelFactory = LessonViewModelFactory(
        this.appComponentImpl.eventTrackerProvider,
        this.appComponentImpl.errorHandlerProvider,
        this.appComponentImpl.lessonRepositoryProvider,
        this.appComponentImpl.exerciseStoreProvider,
        this.appComponentImpl.userRepositoryProvider,
        this.appComponentImpl.settingsRepositoryProvider,
        this.appComponentImpl.appVersionProvider,
        this.appComponentImpl.localeProvider,
        this.appComponentImpl.streakRepositoryProvider,
        this.appComponentImpl.analyticsProvider,
        this.appComponentImpl.exerciseResultStoreProvider,
        this.appComponentImpl.streakManagerProvider,
        this.appComponentImpl.notificationRepositoryProvider,
        this.appComponentImpl.expressionRepositoryProvider,
        this.appComponentImpl.sessionManagerProvider
    )

    /**
     * target must be a CalroRelFragment or the cast throws ClassCastException. Fields are set
     * on target, but the view models and request manager are built from the constructor's
     * fragment.
     */
    override fun inject(target: Any) {
        val calroRelFragment = target as CalroRelFragment
        calroRelFragment.androidInjector = appComponentImpl.fragmentInjector()
        calroRelFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        calroRelFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        calroRelFragment.viewModel = CalroRelPresenterProvider.providePresenter(
            calroRelModule,
            fragment,
            presenterFactory
        )
        calroRelFragment.lessonViewModel = CalroRelViewModelProvider.provideViewModel(
            calroRelModule,
            fragment,
            lessonViewModelFactory
        )
        // Runs on fragment right before it goes to the Glide request manager factory; keep the
        // check ahead of that call.
        FragmentChecks.checkNotNull(fragment)
        calroRelFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        // Fetched through get() on every inject rather than held by this subcomponent.
        calroRelFragment.exerciseSoundPlayer = appComponentImpl.exerciseSoundPlayerProvider.get()
    }
}
