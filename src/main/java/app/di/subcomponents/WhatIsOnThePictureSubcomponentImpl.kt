package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment
import app.di.WhatIsOnThePictureModule
import app.di.WhatIsOnThePictureTaskFactory_Factory
import app.di.WhatIsOnThePictureRepositoryFactory_Factory
import app.di.WhatIsOnThePictureModule_ProvideLessonViewModelFactory
import app.di.WhatIsOnThePictureModule_ProvideViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.audio.AudioPlayer_Factory
import app.lesson.LessonViewModelFactory_Factory
import app.provision.ProvisionChecks
import app.whatisonthepicture.WhatIsOnThePicturePresenterFactory_Factory
import audioplayer.ExerciseHelper_Factory
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

/**
 * Injector tied to one fragment. Every module provider gets the fragment passed here, not the one
 * handed to inject(). The factories built in initialize() are shared by every inject() call on
 * this object.
 */
class WhatIsOnThePictureSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val whatIsOnThePictureModule: WhatIsOnThePictureModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: WhatIsOnThePictureFragment
) : AndroidInjector<WhatIsOnThePictureFragment> {
    /**
     * Points back at this object. It is assigned in init, before initialize() runs.
     */
    private val whatIsOnThePictureFragmentSubcomponentImpl: WhatIsOnThePictureSubcomponentImpl

    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory_Factory

    lateinit var providePresenterProvider: WhatIsOnThePicturePresenterFactory_Factory<*>

    init{
        whatIsOnThePictureFragmentSubcomponentImpl = this
        // Runs during construction, so both lateinit factories are set before inject() can be
        // reached. Reading one unset throws UninitializedPropertyAccessException.
        initialize()
    }

    override fun inject(any: WhatIsOnThePictureFragment) {
        injectWhatIsOnThePictureFragment(any)
    }

    private fun initialize() {
        lessonViewModelFactoryProvider = (LessonViewModelFactory_Factory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.audioPlayerProvider, appComponentImpl.analytics, appComponentImpl.settingsRepositoryFactory, appComponentImpl.stringProvider1, appComponentImpl.stringProvider2, appComponentImpl.expressionsViewModelProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.lowVolumeMonitorProvider, appComponentImpl.clockProvider, appComponentImpl.rawProvider, appComponentImpl.streakCountDownFactory, appComponentImpl.vibratorProvider))
        // One wrapper is shared by the task and repository factories, so every get() on either
        // returns this exact fragment. InstanceFactory.create throws if the fragment is null.
        val instanceFactory = InstanceFactory.create(instance)
        providePresenterProvider =
            (WhatIsOnThePicturePresenterFactory_Factory(appComponentImpl.crashReporterProvider,
                appComponentImpl.userRepositoryProvider,
                appComponentImpl.exerciseRepositoryProvider,
                appComponentImpl.coroutineContextProvider,
                WhatIsOnThePictureTaskFactory_Factory(whatIsOnThePictureModule,
                    instanceFactory,
                    ExerciseHelper_Factory(appComponentImpl.crashReporterProvider,
                        appComponentImpl.userRepositoryProvider,
                        appComponentImpl.audioPlayerProvider,
                        appComponentImpl.vibratorProvider)),
                WhatIsOnThePictureRepositoryFactory_Factory(whatIsOnThePictureModule,
                    instanceFactory,
                    AudioPlayer_Factory(appComponentImpl.crashReporterProvider,
                        appComponentImpl.userRepositoryProvider,
                        appComponentImpl.expressionRepositoryProvider,
                        appComponentImpl.vibratorProvider)),
                appComponentImpl.settingsRepositoryFactory,
                appComponentImpl.syncService,
                appComponentImpl.vibratorProvider))
    }

    /**
     * Sets fields on the argument and returns it, but module providers receive this.instance. The
     * argument and the constructor's fragment are expected to be the same object.
     */
    private fun injectWhatIsOnThePictureFragment(instance: WhatIsOnThePictureFragment): WhatIsOnThePictureFragment {
        instance.childFragmentInjector =
            (appComponentImpl.androidInjectionKeySetOfClass())
        // viewModelFactory and navigator are read from the app component again on every inject()
        // call.
        instance.viewModelFactory =
            (appComponentImpl.viewModelFactoryProvider.get())
        instance.navigator =
            (appComponentImpl.navigatorProvider.get())
        instance.viewModel = WhatIsOnThePictureModule_ProvideLessonViewModelFactory.provideLessonViewModel(
            whatIsOnThePictureModule,
            this.instance,
            lessonViewModelFactoryProvider
        )
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance)
        instance.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        instance.sharedViewModel =
            WhatIsOnThePictureModule_ProvideViewModelFactory.provideViewModel(
                whatIsOnThePictureModule,
                this.instance,
                providePresenterProvider
            )
        return instance
    }
}
