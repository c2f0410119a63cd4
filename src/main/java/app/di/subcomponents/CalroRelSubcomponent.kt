/*
 * Supplies a CalroRelFragment with its dependencies. When the subcomponent is constructed it
 * builds a presenter factory and a lesson view model factory from the app component's fields. Each
 * inject call then writes the fragment's fields in a set sequence: the Android injector, shared
 * app providers, the two view models made from those factories, a Glide request manager and an
 * exercise sound player.
 */
package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.CalroRelModule
import app.di.CalroRelPresenterProvider
import app.di.CalroRelViewModelProvider
import app.lesson4.LessonViewModelFactory
import dagger.internal.Preconditions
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
     * The arguments are positional and must match the constructor's parameter order. vibrator is
     * cast to Provider<vibration.Vibrator2>; because of erasure, only the Provider type is checked
     * at runtime, not its type argument.
     */
    val presenterFactory: PresenterFactory = PresenterFactory(
        this.appComponentImpl.crashReporter,
        this.appComponentImpl.userRepository,
        this.appComponentImpl.exerciseRepository,
        this.appComponentImpl.coroutineContextProvider,
        this.appComponentImpl.vibrator as javax.inject.Provider<vibration.Vibrator2>
    )
    /**
     * Takes fifteen positional arguments. The two raw-resource helpers are created fresh here from
     * the app module that AppComponent.getAppModule returns.
     */
    val lessonViewModelFactory: LessonViewModelFactory = LessonViewModelFactory(
        this.appComponentImpl.crashReporter,
        this.appComponentImpl.userRepository,
        this.appComponentImpl.lessonRepository,
        this.appComponentImpl.audioPlayer,
        this.appComponentImpl.userSettingsRepository,
        this.appComponentImpl.settingsRepositoryFactory,
        app.di.RawResourceUriFactory(AppComponent.getAppModule(this.appComponentImpl)),
        app.di.RawResourceUriProvider2(AppComponent.getAppModule(this.appComponentImpl)),
        this.appComponentImpl.expressionsViewModel,
        this.appComponentImpl.settingsStore,
        this.appComponentImpl.lowVolumeMonitor,
        this.appComponentImpl.clock,
        this.appComponentImpl.workManagerHolder as javax.inject.Provider<widget.WidgetRefreshScheduler>,
        this.appComponentImpl.streakCountDownScheduler,
        this.appComponentImpl.vibrator as javax.inject.Provider<vibration.Vibrator2>
    )

    /**
     * target must be a CalroRelFragment or the cast throws ClassCastException. Fields are set
     * on target, but the view models and request manager are built from the constructor's
     * fragment.
     */
    override fun inject(target: Any) {
        val calroRelFragment = target as CalroRelFragment
        // Sets the DaggerFragment's androidInjector, which the fragment hands out when its own
        // child fragments ask to be injected.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(calroRelFragment, appComponentImpl.fragmentInjector())
        // These get() calls run on every inject. Whether they return a shared object or a new one
        // depends on each provider.
        calroRelFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        calroRelFragment.navigator = appComponentImpl.navigatorProvider.get()
        // The fragment view model comes from presenterFactory and the lesson view model from
        // lessonViewModelFactory. Both factories are built once per subcomponent and passed again
        // on every call.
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
        // Dagger's check throws NullPointerException if the reference is null. This happens before
        // Glide binds a request manager to the fragment.
        Preconditions.checkNotNullFromProvides(fragment)
        calroRelFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        // audioPlayer is the same provider passed to lessonViewModelFactory, read again here for
        // the fragment's own player.
        calroRelFragment.exerciseSoundPlayer = appComponentImpl.audioPlayer.get()
    }
}
