/*
 * Injects a what-is-on-the-picture exercise fragment. Construction builds a lesson view model
 * factory and a Provider whose get() creates an image descriptor view model. Inside it, the audio
 * player and expression helper view models are fetched through a ViewModelProvider on the captured
 * fragment, so repeated get() calls reuse the helpers held in that fragment's ViewModelStore while
 * still creating a new image descriptor view model. inject() fills app-wide fields and takes
 * viewModel and sharedViewModel from module calls, setting the image request manager in between.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment
import app.di.WhatIsOnThePictureModule
import audioplayer.AudioPlayerViewModelImpl
import app.expression.viewmodel.ExpressionViewModelImpl
import app.di.WhatIsOnThePictureModule_ProvideLessonViewModelFactory
import app.di.WhatIsOnThePictureModule_ProvideViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonViewModelFactory
import dagger.internal.Preconditions
import imagedescriptor.ImageDescriptorViewModelImpl
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

class WhatIsOnThePictureSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val whatIsOnThePictureModule: WhatIsOnThePictureModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: WhatIsOnThePictureFragment
) : AndroidInjector<WhatIsOnThePictureFragment> {
    /**
     * Self-reference assigned in init; nothing in this class reads it.
     */
    private val whatIsOnThePictureFragmentSubcomponentImpl: WhatIsOnThePictureSubcomponentImpl

    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory

    /**
     * Each get() on this provider constructs a new ImageDescriptorViewModelImpl, resolving every
     * app provider at that moment.
     */
    lateinit var providePresenterProvider: javax.inject.Provider<ImageDescriptorViewModelImpl<ImageDescriptorExercise>>

    init{
        whatIsOnThePictureFragmentSubcomponentImpl = this
        initialize()
    }

    /**
     * This override takes a non-null fragment, so the injection method needs no !!.
     */
    override fun inject(any: WhatIsOnThePictureFragment) {
        injectWhatIsOnThePictureFragment(any)
    }

    private fun initialize() {
        // Same construction as the memory exercise lesson factory: plain app fields, raw resource
        // URI objects built from the app module, and two casts to the scheduler and vibrator
        // provider types.
        lessonViewModelFactoryProvider = (LessonViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.lessonRepository, appComponentImpl.audioPlayer, appComponentImpl.userSettingsRepository, appComponentImpl.settingsRepositoryFactory, app.di.RawResourceUriFactory(AppComponent.getAppModule(appComponentImpl)), app.di.RawResourceUriProvider2(AppComponent.getAppModule(appComponentImpl)), appComponentImpl.expressionsViewModel, appComponentImpl.settingsStore, appComponentImpl.lowVolumeMonitor, appComponentImpl.clock, appComponentImpl.workManagerHolder as javax.inject.Provider<widget.WidgetRefreshScheduler>, appComponentImpl.streakCountDownScheduler, appComponentImpl.vibrator as javax.inject.Provider<vibration.Vibrator2>))
        // Wrapped once and read inside the lambda, so every get() resolves the same captured
        // fragment.
        val instanceFactory = InstanceFactory.create(instance)
        providePresenterProvider =
            (javax.inject.Provider { ImageDescriptorViewModelImpl<ImageDescriptorExercise>(appComponentImpl.crashReporter.get(),
                appComponentImpl.userRepository.get(),
                appComponentImpl.exerciseRepository.get(),
                appComponentImpl.coroutineContextProvider.get(),
                ViewModelProvider(instanceFactory.get(),
                    app.di.ScopedViewModelFactory {
                    // This lambda runs only when the fragment's store holds no
                    // AudioPlayerViewModelImpl yet; otherwise ViewModelProvider returns the stored
                    // instance.
                    AudioPlayerViewModelImpl(appComponentImpl.crashReporter.get(),
                        appComponentImpl.userRepository.get(),
                        appComponentImpl.audioPlayer.get(),
                        appComponentImpl.vibrator.get()) })[AudioPlayerViewModelImpl::class.java],
                ViewModelProvider(instanceFactory.get(),
                    app.di.ScopedViewModelFactory {
                    // Same reuse rule as the audio helper: the expression view model is built only
                    // when the fragment's store lacks one.
                    ExpressionViewModelImpl(appComponentImpl.crashReporter.get(),
                        appComponentImpl.userRepository.get(),
                        appComponentImpl.expressionRepository.get(),
                        appComponentImpl.vibrator.get()) })[ExpressionViewModelImpl::class.java],
                appComponentImpl.settingsRepositoryFactory.get(),
                appComponentImpl.syncService.get(),
                appComponentImpl.vibrator.get()) })
    }

    /**
     * Fields are written on the argument, while module and image-loader calls use the fragment
     * held since construction.
     */
    private fun injectWhatIsOnThePictureFragment(instance: WhatIsOnThePictureFragment): WhatIsOnThePictureFragment {
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance,
            (appComponentImpl.fragmentInjector()))
        instance.viewModelFactory =
            (appComponentImpl.viewModelFactoryProvider.get())
        instance.navigator =
            (appComponentImpl.navigatorProvider.get())
        // viewModel here is the lesson view model; the image descriptor view model goes into
        // sharedViewModel further down.
        instance.viewModel = WhatIsOnThePictureModule_ProvideLessonViewModelFactory.provideLessonViewModel(
            whatIsOnThePictureModule,
            this.instance,
            lessonViewModelFactoryProvider
        )
        // Provision check on the fragment the module passes to the image loader
        Preconditions.checkNotNullFromProvides(this.instance)
        // Reached only after checkNotNullFromProvides has confirmed the captured fragment is
        // non-null.
        instance.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        // The module receives the provider rather than a built view model, so the image descriptor
        // view model is constructed inside that call whenever it invokes get().
        instance.sharedViewModel =
            WhatIsOnThePictureModule_ProvideViewModelFactory.provideViewModel(
                whatIsOnThePictureModule,
                this.instance,
                providePresenterProvider
            )
        return instance
    }
}
