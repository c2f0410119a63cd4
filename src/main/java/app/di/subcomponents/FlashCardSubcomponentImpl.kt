package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import app.di.FlashCardModule
import app.di.FlashCardViewModelFactory_Factory
import app.di.FlashCardProgressViewModelFactory_Factory
import app.di.FlashCardModule_ProvideFlashCardPresenterFactory
import app.di.FlashCardModule_ProvideProgressPresenterFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.audio.AudioPlayer_Factory
import app.flashcard.FlashCardInteractor_Factory
import app.flashcard.FlashCardPresenterFactory_Factory
import app.provision.ProvisionChecks
import audioplayer.ExerciseHelper_Factory
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

/**
 * Injector for one flash card fragment. Providers take the constructor's fragment; fields go onto
 * the inject() argument.
 */
class FlashCardSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val flashCardModule: FlashCardModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: FlashCardFragment
) : AndroidInjector<FlashCardFragment> {
    private val flashCardFragmentSubcomponentImpl: FlashCardSubcomponentImpl
    lateinit var flashCardInteractorProvider: FlashCardInteractor_Factory
    lateinit var providePresenterProvider: FlashCardPresenterFactory_Factory

    init{
        flashCardFragmentSubcomponentImpl = this
        initialize()
    }

    override fun inject(instance: FlashCardFragment?) {
        injectFlashCardFragment(instance)
    }

    private fun initialize() {
        // One wrapper is shared by both nested factories, so each get() on either returns this
        // same fragment. Creation throws on null.
        val instanceFactory = InstanceFactory.create(instance)
        flashCardInteractorProvider =
            FlashCardInteractor_Factory(appComponentImpl.crashReporterProvider,
                appComponentImpl.userRepositoryProvider,
                FlashCardViewModelFactory_Factory(flashCardModule,
                    instanceFactory,
                    ExerciseHelper_Factory(appComponentImpl.crashReporterProvider,
                        appComponentImpl.userRepositoryProvider,
                        appComponentImpl.audioPlayerProvider,
                        appComponentImpl.vibratorProvider)),
                FlashCardProgressViewModelFactory_Factory(flashCardModule,
                    instanceFactory,
                    AudioPlayer_Factory(appComponentImpl.crashReporterProvider,
                        appComponentImpl.userRepositoryProvider,
                        appComponentImpl.expressionRepositoryProvider,
                        appComponentImpl.vibratorProvider)),
                appComponentImpl.settingsRepositoryFactory,
                appComponentImpl.syncService,
                appComponentImpl.analytics,
                appComponentImpl.flashCardAudioPlayerProvider)
        // This factory takes only app-level providers; the fragment reaches the presenters only
        // through the interactor chain.
        providePresenterProvider =
            FlashCardPresenterFactory_Factory(appComponentImpl.crashReporterProvider,
                appComponentImpl.userRepositoryProvider,
                appComponentImpl.flashCardAudioPlayerProvider,
                appComponentImpl.vibratorProvider)
    }

    /**
     * The return type is nullable, yet the !! on the first line means a normal return is always
     * non-null. inject() ignores the result either way.
     */
    private fun injectFlashCardFragment(instance: FlashCardFragment?): FlashCardFragment? {
        instance!!.childFragmentInjector =
            (appComponentImpl.androidInjectionKeySetOfClass())
        instance.viewModelFactory =
            (appComponentImpl.viewModelFactoryProvider.get())
        instance.navigator =
            (appComponentImpl.navigatorProvider.get())
        instance.presenter = FlashCardModule_ProvideFlashCardPresenterFactory.provideFlashCardPresenter(
            flashCardModule,
            this.instance,
            flashCardInteractorProvider
        )
        // progressPresenter is built from providePresenterProvider, while presenter above uses the
        // interactor factory.
        instance.progressPresenter = FlashCardModule_ProvideProgressPresenterFactory.provideProgressPresenter(
            flashCardModule,
            this.instance,
            providePresenterProvider
        )
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance)
        instance.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        instance.animationRunner =
            appComponentImpl.animationRunnerProvider.get()
        return instance
    }

}
