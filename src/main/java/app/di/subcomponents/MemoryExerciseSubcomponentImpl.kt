/*
 * Injects a memory exercise fragment. Construction builds a lesson view model factory, whose two
 * raw resource arguments are created from the app module rather than taken as providers. It also
 * builds an exercise view model provider that nests a fragment-scoped memory exercise view model
 * factory with its own audio player lambda. inject() sets the android injector through the library
 * members injector, fills app-wide fields, asks the module for the vocab and activity view models,
 * and attaches the image request manager after the null check.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import app.di.MemoryImageModule
import app.di.MemoryExerciseViewModelFactory
import app.di.MemoryExerciseActivityViewModelFactory
import app.di.MemoryExerciseVocabViewModelFactory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.lesson4.LessonViewModelFactory
import app.di.factories.AudioPlayerViewModelFactory
import app.di.factories.MemoryExerciseViewModelImpl
import dagger.internal.Preconditions
import audioplayer.AudioPlayerViewModelImpl
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

class MemoryExerciseSubcomponentImpl(
        private val appComponentImpl: AppComponent,
        private val memoryImageModule: MemoryImageModule,
        private val imageLoaderModule: ImageLoaderModule,
        private val instance: MemoryExerciseFragment
) : AndroidInjector<MemoryExerciseFragment> {
    /**
     * Self-reference assigned in init; nothing in this class reads it.
     */
    private val memoryExerciseFragmentSubcomponentImpl: MemoryExerciseSubcomponentImpl
    /**
     * Holds the factory built in initialize() as a Provider of MemoryExerciseViewModelImpl, and
     * the vocab view model module call consumes it.
     */
    lateinit var memoryExerciseVocabViewModelFactoryProvider: javax.inject.Provider<MemoryExerciseViewModelImpl>
    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory

    /**
     * initialize() must run here so both lateinit fields are set before inject() reads them.
     */
    init {
        this.memoryExerciseFragmentSubcomponentImpl = this
        initialize()
    }

    private fun initialize() {
        // Takes the app component's plain fields rather than its ...Provider ones, creates the two
        // raw resource URI objects from the app module, and casts two providers to the widget
        // scheduler and vibrator types the constructor expects.
        this.lessonViewModelFactoryProvider = LessonViewModelFactory(this.appComponentImpl.crashReporter, this.appComponentImpl.userRepository, this.appComponentImpl.lessonRepository, this.appComponentImpl.audioPlayer, this.appComponentImpl.userSettingsRepository, this.appComponentImpl.settingsRepositoryFactory, app.di.RawResourceUriFactory(AppComponent.getAppModule(this.appComponentImpl)), app.di.RawResourceUriProvider2(AppComponent.getAppModule(this.appComponentImpl)), this.appComponentImpl.expressionsViewModel, this.appComponentImpl.settingsStore, this.appComponentImpl.lowVolumeMonitor, this.appComponentImpl.clock, this.appComponentImpl.workManagerHolder as javax.inject.Provider<widget.WidgetRefreshScheduler>, this.appComponentImpl.streakCountDownScheduler, this.appComponentImpl.vibrator as javax.inject.Provider<vibration.Vibrator2>)
        // The nested memory exercise view model factory receives the module, the captured fragment
        // wrapped in InstanceFactory, and a lambda that builds an audio player view model from
        // four app providers each time it runs.
        this.memoryExerciseVocabViewModelFactoryProvider = AudioPlayerViewModelFactory(this.appComponentImpl.crashReporter,
            this.appComponentImpl.userRepository,
            this.appComponentImpl.exerciseRepository,
            this.appComponentImpl.coroutineContextProvider,
                MemoryExerciseViewModelFactory(this.memoryImageModule,
                        InstanceFactory.create(this.instance) as InstanceFactory<MemoryExerciseFragment>, { AudioPlayerViewModelImpl(this.appComponentImpl.crashReporter.get(), this.appComponentImpl.userRepository.get(), this.appComponentImpl.audioPlayer.get(), this.appComponentImpl.vibrator.get()) }),
            this.appComponentImpl.settingsRepositoryFactory, this.appComponentImpl.vibrator) as javax.inject.Provider<MemoryExerciseViewModelImpl>
    }

    override fun inject(instance: MemoryExerciseFragment?) {
        this.injectMemoryExerciseFragment(instance)
    }

    /**
     * A null argument fails at the !! below; the same object is returned.
     */
    private fun injectMemoryExerciseFragment(instance: MemoryExerciseFragment?): MemoryExerciseFragment {
        val instance1: MemoryExerciseFragment = instance!!
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance1, this.appComponentImpl.fragmentInjector())
        instance1.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get()
        instance1.navigator = this.appComponentImpl.navigatorProvider.get()
        // The vocab view model comes from the exercise provider and the shared activity view model
        // from the lesson factory; both module calls use the fragment from the constructor.
        instance1.viewModel = MemoryExerciseVocabViewModelFactory.createMemoryExerciseVocabViewModel(this.memoryImageModule, this.instance, this.memoryExerciseVocabViewModelFactoryProvider)
        instance1.sharedViewModel = MemoryExerciseActivityViewModelFactory.createMemoryExerciseActivityViewModel(this.memoryImageModule, this.instance, this.lessonViewModelFactoryProvider)
        // Set before the null check, so this field is already written if that check then throws.
        instance1.animationRunner = this.appComponentImpl.notificationResultsHandlerProvider.get()
        // Provision check on the fragment the module passes to the image loader
        Preconditions.checkNotNullFromProvides(this.instance)
        // Reached only after checkNotNullFromProvides has confirmed the captured fragment is
        // non-null.
        instance1.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(this.imageLoaderModule, this.instance)
        return instance
    }
}
