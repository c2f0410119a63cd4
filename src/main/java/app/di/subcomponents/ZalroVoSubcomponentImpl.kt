/*
 * Injects a ZalroVo fragment. Construction builds an interactor factory from five app providers
 * and a lesson view model factory from fifteen. inject() writes app-wide fields and gets viewModel
 * from the interactor factory and presenter from the lesson factory, both through module calls
 * with the captured fragment. It then sets the image request manager after the provision check,
 * and finally the animation runner.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment
import app.di.ZalroVoModule
import app.di.ZalroVoModule_ProvideViewModelFactory
import app.di.ZalroVoModule_ProvideLessonViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.lesson.LessonViewModelFactory_Factory
import app.provision.ProvisionChecks
import app.zalrovo.ZalroVoInteractor_Factory
import dagger.android.AndroidInjector

class ZalroVoSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val zalroVoModule: ZalroVoModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: ZalroVoFragment
) : AndroidInjector<ZalroVoFragment> {
    /**
     * Self-reference assigned in init; nothing in this class reads it.
     */
    private val zalroVoFragmentSubcomponentImpl: ZalroVoSubcomponentImpl
    /**
     * Consumed only by the viewModel module call, not by the presenter one.
     */
    lateinit var zalroVoInteractorProvider: ZalroVoInteractor_Factory
    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory_Factory


    /**
     * initialize() must run here so both lateinit factories are set before inject() reads them.
     */
    init{
        zalroVoFragmentSubcomponentImpl = this
        initialize()
    }

    /**
     * The nullable parameter is forwarded unchanged; the null check happens in the injection
     * method.
     */
    override fun inject(instance: ZalroVoFragment?) {
        injectZalroVoFragment(instance);
    }

    private fun initialize() {
        // Five providers (crash reporter, user repository, exercise repository, coroutine context,
        // vibrator) in the factory's positional order.
        zalroVoInteractorProvider = ZalroVoInteractor_Factory(
            appComponentImpl.crashReporterProvider,
            appComponentImpl.userRepositoryProvider,
            appComponentImpl.exerciseRepositoryProvider,
            appComponentImpl.coroutineContextProvider,
            appComponentImpl.vibratorProvider
        );
        // Same fifteen providers in the same order as the chatbot and image descriptor lesson
        // factories.
        lessonViewModelFactoryProvider = LessonViewModelFactory_Factory(
            appComponentImpl.crashReporterProvider,
            appComponentImpl.userRepositoryProvider,
            appComponentImpl.lessonRepositoryProvider,
            appComponentImpl.audioPlayerProvider,
            appComponentImpl.analytics,
            appComponentImpl.settingsRepositoryFactory,
            appComponentImpl.stringProvider1,
            appComponentImpl.stringProvider2,
            appComponentImpl.expressionsViewModelProvider,
            appComponentImpl.settingsStoreProvider,
            appComponentImpl.lowVolumeMonitorProvider,
            appComponentImpl.clockProvider,
            appComponentImpl.rawProvider,
            appComponentImpl
                    .streakCountDownFactory,
            appComponentImpl.vibratorProvider
        );

    }

    private fun injectZalroVoFragment(
        instance: ZalroVoFragment?
    ): ZalroVoFragment {
        // Non-null local copy; a null argument throws NullPointerException here before any field
        // is written.
        val instance1: ZalroVoFragment = instance!!;
        instance1.childFragmentInjector =
            appComponentImpl.androidInjectionKeySetOfClass();
        instance1.viewModelFactory =
            appComponentImpl.viewModelFactoryProvider.get();
        instance1.navigator =
            appComponentImpl.navigatorProvider.get();
        // viewModel is built from the interactor factory; presenter, set next, comes from the
        // lesson view model factory.
        instance1.viewModel = ZalroVoModule_ProvideViewModelFactory.provideViewModel(
            zalroVoModule,
            this.instance,
            zalroVoInteractorProvider
        );
        instance1.presenter = ZalroVoModule_ProvideLessonViewModelFactory.provideLessonViewModel(
            zalroVoModule,
            this.instance,
            lessonViewModelFactoryProvider
        );
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance);
        // Built for the fragment held since construction, and only after the provision check
        // above.
        instance1.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(imageLoaderModule, this.instance);
        // Written last and depends on nothing set above.
        instance1.animationRunner =
            appComponentImpl.animationRunnerProvider.get();
        // Returning the parameter compiles because the earlier !! smart-casts it to non-null.
        return instance;
    }

}
