/*
 * Injects an image descriptor exercise fragment. Construction builds one lesson view model factory
 * from fifteen app-component providers. inject() then sets the child injector, view model factory
 * and navigator from the app component and gets the view model from a module call with the
 * captured fragment and that factory. The image request manager is attached last, after the
 * provision check.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment
import app.di.ImageDescriptorModule
import app.di.ImageDescriptorModule_ProvideImageDescriptorViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.lesson.LessonViewModelFactory_Factory
import app.provision.ProvisionChecks
import dagger.android.AndroidInjector

class ImageDescriptorSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val imageDescriptorModule: ImageDescriptorModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: ImageDescriptorFragment
) : AndroidInjector<ImageDescriptorFragment> {
    /**
     * Self-reference assigned in init; nothing in this class reads it.
     */
    private val imageDescriptorFragmentSubcomponentImpl: ImageDescriptorSubcomponentImpl
    /**
     * Assigned only in initialize(), which runs during construction, so inject() always finds it
     * set.
     */
    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory_Factory


    init{
        imageDescriptorFragmentSubcomponentImpl = this
        initialize()
    }

    /**
     * The nullable parameter is forwarded unchanged; the null check happens in the injection
     * method.
     */
    override fun inject(instance: ImageDescriptorFragment?) {
        injectImageDescriptorFragment(instance)
    }

    private fun initialize() {
        // Same fifteen providers in the same positional order as the lesson factories in the
        // chatbot and ZalroVo injectors.
        lessonViewModelFactoryProvider = LessonViewModelFactory_Factory(appComponentImpl.crashReporterProvider,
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
            appComponentImpl.streakCountDownFactory,
            appComponentImpl.vibratorProvider);

    }

    private fun injectImageDescriptorFragment(instance: ImageDescriptorFragment?): ImageDescriptorFragment {
        // Non-null local copy; a null argument throws NullPointerException here before any field
        // is written.
        val instance1: ImageDescriptorFragment = instance!!
        instance1.childFragmentInjector = appComponentImpl.androidInjectionKeySetOfClass()
        instance1.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        instance1.navigator = appComponentImpl.navigatorProvider.get()
        // The module receives the fragment captured at construction, while the result is stored on
        // the argument.
        instance1.viewModel = ImageDescriptorModule_ProvideImageDescriptorViewModelFactory.provideImageDescriptorViewModel(
            imageDescriptorModule,
            this.instance,
            lessonViewModelFactoryProvider
        )
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance)
        instance1.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        // Returning the parameter compiles because the earlier !! smart-casts it to non-null.
        return instance
    }
}
