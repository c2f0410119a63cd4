/*
 * Injects a flash card fragment from the shared app component. Construction builds two
 * javax.inject.Provider lambdas: one assembles a flash card view model from app objects plus two
 * fragment-scoped helper view models for audio playback and expressions, the other builds a pager
 * view model. These lambdas construct a fresh object, and fresh nested factories, each time get()
 * is called. inject() passes the providers to module presenter calls with the captured fragment,
 * then attaches the image request manager and animation runner.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import app.di.FlashCardModule
import app.di.FlashCardViewModelFactory
import app.di.FlashCardProgressViewModelFactory
import app.di.FlashCardsPresenterFactory
import app.di.FlashCardPresenterFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.expression.viewmodel.ExpressionViewModelImpl
import app.flashcard.FlashCardViewModelImpl
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import dagger.internal.Preconditions
import audioplayer.AudioPlayerViewModelImpl
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

class FlashCardSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val flashCardModule: FlashCardModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: FlashCardFragment
) : AndroidInjector<FlashCardFragment> {
    /**
     * Self-reference assigned in init; nothing in this class reads it.
     */
    private val flashCardFragmentSubcomponentImpl: FlashCardSubcomponentImpl
    /**
     * Each get() builds a new FlashCardViewModelImpl, so the module's presenter call decides how
     * many are created.
     */
    lateinit var flashCardInteractorProvider: javax.inject.Provider<FlashCardViewModelImpl>
    lateinit var providePresenterProvider: javax.inject.Provider<FlashCardsPagerViewModelImpl>

    init{
        flashCardFragmentSubcomponentImpl = this
        initialize()
    }

    override fun inject(instance: FlashCardFragment?) {
        injectFlashCardFragment(instance)
    }

    private fun initialize() {
        // The fragment is wrapped once so both nested module factories share the same factory
        // object for it.
        val instanceFactory = InstanceFactory.create(instance) as InstanceFactory<FlashCardFragment>
        // Inside the lambda each nested factory is created and immediately resolved with get(),
        // and all outer arguments are read from app providers at call time rather than at
        // construction.
        flashCardInteractorProvider =
            javax.inject.Provider { FlashCardViewModelImpl(appComponentImpl.crashReporter.get(),
                appComponentImpl.userRepository.get(),
                FlashCardViewModelFactory(flashCardModule,
                    instanceFactory,
                    { AudioPlayerViewModelImpl(appComponentImpl.crashReporter.get(),
                        appComponentImpl.userRepository.get(),
                        appComponentImpl.audioPlayer.get(),
                        appComponentImpl.vibrator.get()) }).get(),
                FlashCardProgressViewModelFactory(flashCardModule,
                    instanceFactory,
                    { ExpressionViewModelImpl(appComponentImpl.crashReporter.get(),
                        appComponentImpl.userRepository.get(),
                        appComponentImpl.expressionRepository.get(),
                        appComponentImpl.vibrator.get()) }).get(),
                appComponentImpl.settingsRepositoryFactory.get(),
                appComponentImpl.syncService.get(),
                appComponentImpl.userSettingsRepository.get(),
                appComponentImpl.audioPlayer.get()) }
        // Built from four app objects only; no fragment-scoped value takes part.
        providePresenterProvider =
            javax.inject.Provider { FlashCardsPagerViewModelImpl(appComponentImpl.crashReporter.get(),
                appComponentImpl.userRepository.get(),
                appComponentImpl.audioPlayer.get(),
                appComponentImpl.vibrator.get()) }
    }

    /**
     * Returns the same object it was given; a null argument throws NullPointerException at the !!
     * in the first call.
     */
    private fun injectFlashCardFragment(instance: FlashCardFragment?): FlashCardFragment? {
        // The android injector is set through the dagger.android members injector rather than by a
        // direct field write, using the app component's fragment injector.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance!!,
            (appComponentImpl.fragmentInjector()))
        instance.viewModelFactory =
            (appComponentImpl.viewModelFactoryProvider.get())
        instance.navigator =
            (appComponentImpl.navigatorProvider.get())
        // presenter gets the flash card view model provider and progressPresenter the pager one;
        // swapping the two would hand each module call the wrong type.
        instance.presenter = FlashCardsPresenterFactory.providePresenter(
            flashCardModule,
            this.instance,
            flashCardInteractorProvider
        )
        instance.progressPresenter = FlashCardPresenterFactory.providePresenter(
            flashCardModule,
            this.instance,
            providePresenterProvider
        )
        // Provision check on the fragment the module passes to the image loader
        Preconditions.checkNotNullFromProvides(this.instance)
        // Reached only if the preceding checkNotNullFromProvides passed, since that call throws
        // NullPointerException on a null fragment.
        instance.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        // Last field written; it does not depend on any step above.
        instance.animationRunner =
            appComponentImpl.notificationResultsHandlerProvider.get()
        return instance
    }

}
