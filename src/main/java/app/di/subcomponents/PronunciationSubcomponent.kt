/*
 * Supplies a PronunciationFragment with its dependencies. Construction builds a
 * LessonViewModelFactory and a presenter factory. The presenter factory nests two fragment-bound
 * view model factories, an ExerciseHelper, and speech, settings and sync providers. inject writes
 * the target's fields in sequence: Android injector, shared providers, the two view models made
 * with the constructor's fragment, a Glide request manager, and then two app services.
 */
package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.PronunciationActivityViewModelProvider
import app.di.PronunciationFragmentViewModelProvider
import app.di.PronunciationModule
import app.di.PronunciationViewModelFactory2
import app.di.PronunciationViewModelFactory
import app.lesson4.LessonViewModelFactory
import app.expression.viewmodel.ExpressionViewModelImpl
import audioplayer.ExerciseHelper
import dagger.internal.Preconditions
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory
import listener.PronunciationViewModelFactory as PresenterFactory

class PronunciationSubcomponent(
    private val appComponentImpl: AppComponent,
    private val pronunciationModule: PronunciationModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: PronunciationFragment,
) : AndroidInjector<Any> {
    private val pronunciationFragmentSubcomponentImpl = this

    /**
     * Each subcomponent instance builds its own copy of this factory and reuses it across inject
     * calls. The arguments are positional and must match the constructor.
     */
    val lessonViewModelFactory: LessonViewModelFactory = LessonViewModelFactory(
        appComponentImpl.crashReporter,
        appComponentImpl.userRepository,
        appComponentImpl.lessonRepository,
        appComponentImpl.audioPlayer,
        appComponentImpl.userSettingsRepository,
        appComponentImpl.settingsRepositoryFactory,
        app.di.RawResourceUriFactory(AppComponent.getAppModule(appComponentImpl)),
        app.di.RawResourceUriProvider2(AppComponent.getAppModule(appComponentImpl)),
        appComponentImpl.expressionsViewModel,
        appComponentImpl.settingsStore,
        appComponentImpl.lowVolumeMonitor,
        appComponentImpl.clock,
        appComponentImpl.workManagerHolder as javax.inject.Provider<widget.WidgetRefreshScheduler>,
        appComponentImpl.streakCountDownScheduler,
        appComponentImpl.vibrator as javax.inject.Provider<vibration.Vibrator2>
    )

    /**
     * Built once per subcomponent. The run block keeps fragmentInstance local to this initializer.
     * The InstanceFactory cast only narrows the generic type, and erasure leaves that unchecked.
     */
    val presenterFactory: PresenterFactory = run {
        // Both view model factories share one instance factory for the fragment
        val fragmentInstance = InstanceFactory.create(fragment) as InstanceFactory<PronunciationFragment>
        // The arguments are positional. One ExerciseHelper is created here and shared through
        // PronunciationViewModelFactory. syncService is cast to audioplayer.SyncService, so
        // constructing the subcomponent throws ClassCastException if the app component holds
        // another type.
        PresenterFactory(
            appComponentImpl.crashReporter,
            appComponentImpl.userRepository,
            appComponentImpl.exerciseRepository,
            appComponentImpl.coroutineContextProvider,
            PronunciationViewModelFactory(
                pronunciationModule,
                fragmentInstance,
                ExerciseHelper(
                    appComponentImpl.crashReporter,
                    appComponentImpl.userRepository,
                    appComponentImpl.audioPlayer,
                    appComponentImpl.vibrator
                )
            ),
            PronunciationViewModelFactory2(
                pronunciationModule,
                fragmentInstance,
                {
                    // Each time the lambda is invoked, it calls get() on four providers and
                    // returns a new ExpressionViewModelImpl. Nothing is resolved until
                    // PronunciationViewModelFactory2 invokes it.
                    ExpressionViewModelImpl(
                    appComponentImpl.crashReporter.get(),
                    appComponentImpl.userRepository.get(),
                    appComponentImpl.expressionRepository.get(),
                    appComponentImpl.vibrator.get()
                ) }
            ),
            appComponentImpl.settingsRepositoryFactory,
            appComponentImpl.speechRecognizerAdapter,
            appComponentImpl.optionsProvider,
            appComponentImpl.syncService as audioplayer.SyncService,
            appComponentImpl.settingsStore,
            appComponentImpl.vibrator,
            appComponentImpl.dateTimeProvider
        )
    }

    override fun inject(target: Any) {
        // target must be a PronunciationFragment or the cast throws ClassCastException. Only
        // target's fields are written, while the view models, the null check and Glide use the
        // constructor's fragment.
        val pronunciationFragment = target as PronunciationFragment
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(pronunciationFragment, appComponentImpl.fragmentInjector())
        pronunciationFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        pronunciationFragment.navigator = appComponentImpl.navigatorProvider.get()
        // The fragment view model draws on presenterFactory and the activity-level one on
        // lessonViewModelFactory. Both factories are reused on every inject.
        pronunciationFragment.viewModel = PronunciationFragmentViewModelProvider.providePronunciationFragmentViewModel(
            pronunciationModule,
            fragment,
            presenterFactory
        )
        pronunciationFragment.lessonViewModel = PronunciationActivityViewModelProvider.providePronunciationActivityViewModel(
            pronunciationModule,
            fragment,
            lessonViewModelFactory
        )
        Preconditions.checkNotNullFromProvides(fragment)
        pronunciationFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        // Filled from optionsProvider, the same provider passed into presenterFactory.
        pronunciationFragment.speechRecognitionService = appComponentImpl.optionsProvider.get()
        pronunciationFragment.dateTimeProvider = appComponentImpl.dateTimeProvider.get()
    }
}
