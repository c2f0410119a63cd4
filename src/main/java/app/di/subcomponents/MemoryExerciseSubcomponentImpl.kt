package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import app.di.MemoryImageModule
import app.di.MemoryExerciseViewModelFactory_Factory
import app.di.MemoryExerciseViewModelFactory_ProvideMemoryExerciseViewModelFactory
import app.di.MemoryExerciseVocabViewModelFactory_ProvideMemoryExerciseVocabViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.lesson.LessonViewModelFactory_Factory
import app.memory.MemoryExerciseVocabViewModelFactory_Factory
import app.provision.ProvisionChecks
import audioplayer.ExerciseHelper_Factory
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

/**
 * Injector for one memory exercise fragment. Providers receive the constructor's fragment; fields
 * are written onto the inject() argument.
 */
class MemoryExerciseSubcomponentImpl(
        private val appComponentImpl: AppComponent,
        private val memoryImageModule: MemoryImageModule,
        private val imageLoaderModule: ImageLoaderModule,
        private val instance: MemoryExerciseFragment
) : AndroidInjector<MemoryExerciseFragment> {
    private val memoryExerciseFragmentSubcomponentImpl: MemoryExerciseSubcomponentImpl
    lateinit var memoryExerciseVocabViewModelFactoryProvider: MemoryExerciseVocabViewModelFactory_Factory
    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory_Factory

    init {
        this.memoryExerciseFragmentSubcomponentImpl = this
        initialize()
    }

    private fun initialize() {
        this.lessonViewModelFactoryProvider = LessonViewModelFactory_Factory(this.appComponentImpl.crashReporterProvider, this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.analytics, this.appComponentImpl.settingsRepositoryFactory, this.appComponentImpl.stringProvider1, this.appComponentImpl.stringProvider2, this.appComponentImpl.expressionsViewModelProvider, this.appComponentImpl.settingsStoreProvider, this.appComponentImpl.lowVolumeMonitorProvider, this.appComponentImpl.clockProvider, this.appComponentImpl.rawProvider, this.appComponentImpl.streakCountDownFactory, this.appComponentImpl.vibratorProvider)
        // Only the nested view model factory sees the fragment, through a fixed InstanceFactory.
        // InstanceFactory.create throws if this.instance is null.
        this.memoryExerciseVocabViewModelFactoryProvider = MemoryExerciseVocabViewModelFactory_Factory(this.appComponentImpl.crashReporterProvider,
            this.appComponentImpl.userRepositoryProvider,
            this.appComponentImpl.exerciseRepositoryProvider,
            this.appComponentImpl.coroutineContextProvider,
                MemoryExerciseViewModelFactory_Factory(this.memoryImageModule,
                        InstanceFactory.create(this.instance), ExerciseHelper_Factory(this.appComponentImpl.crashReporterProvider, this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.vibratorProvider)),
            this.appComponentImpl.settingsRepositoryFactory, this.appComponentImpl.vibratorProvider)
    }

    /**
     * The returned fragment is discarded; injection works only through field writes.
     */
    override fun inject(instance: MemoryExerciseFragment?) {
        this.injectMemoryExerciseFragment(instance)
    }

    private fun injectMemoryExerciseFragment(instance: MemoryExerciseFragment?): MemoryExerciseFragment {
        // A null argument throws NullPointerException here, before any field is assigned.
        val instance1: MemoryExerciseFragment = instance!!
        instance1.childFragmentInjector = this.appComponentImpl.androidInjectionKeySetOfClass()
        instance1.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get()
        instance1.navigator = this.appComponentImpl.navigatorProvider.get()
        // viewModel is built on the vocab factory, which wraps the memory image module chain.
        instance1.viewModel = MemoryExerciseVocabViewModelFactory_ProvideMemoryExerciseVocabViewModelFactory.provideMemoryExerciseVocabViewModel(this.memoryImageModule, this.instance, this.memoryExerciseVocabViewModelFactoryProvider)
        // sharedViewModel is given lessonViewModelFactoryProvider, not one of the memory exercise
        // factories.
        instance1.sharedViewModel = MemoryExerciseViewModelFactory_ProvideMemoryExerciseViewModelFactory.provideMemoryExerciseViewModel(this.memoryImageModule, this.instance, this.lessonViewModelFactoryProvider)
        instance1.animationRunner = this.appComponentImpl.animationRunnerProvider.get()
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance)
        instance1.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(this.imageLoaderModule, this.instance)
        // memoryImageLoader comes from the app component, separate from the Glide request manager
        // set just above.
        instance1.memoryImageLoader = this.appComponentImpl.memoryImageLoaderProvider.get()
        return instance
    }
}
