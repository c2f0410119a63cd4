/*
 * Sets the fields of one DalsaLixFragment and builds its view model over two helper models made
 * for that same fragment. The helpers and the view-model provider are fields created once with the
 * subcomponent, and the root's lesson view-model factory is also fetched once, at construction.
 * Nothing is queried until inject runs, and a DalsaLixViewModelImpl is constructed only when
 * provideDalsaLixViewModel asks the provider for one.
 */
package app.di.subcomponents

import app.di.DalsaLixActivityViewModelProvider
import app.di.DalsaLixModule
import app.di.DalsaLixViewModelFactory
import app.di.DalsaLixViewModelFactoryProvider
import app.di.DalsaLixViewModelProvider
import app.youtube.playerstate.YouTubePlayerViewModelProvider
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory
import dalsalix.DalsaLixModelFactory
import dalsalix.viewmodel.DalsaLixViewModelImpl

/**
 * Injector for one fill-the-gap screen (the first commit has its providers, not this one): the
 * view model is kept in the fragment's store over the fragment's own YouTube player and audio
 * player states; the lesson's shared view model is the activity's.
 */
class DalsaLixFragmentSubcomponent(
    private val appComponentImpl: AppComponent,
    private val dalsaLixModule: DalsaLixModule,
    private val instance: DalsaLixFragment
) : AndroidInjector<DalsaLixFragment> {
    /**
     * Wraps the constructor's fragment in an InstanceFactory so the helper provider can reach it;
     * the cast only narrows the generic type.
     */
    private val youTubePlayer = DalsaLixViewModelFactoryProvider(dalsaLixModule, InstanceFactory.create(instance) as InstanceFactory<DalsaLixFragment>,
        YouTubePlayerViewModelProvider(appComponentImpl.crashReporter, appComponentImpl.userRepository))
    private val audioPlayer = DalsaLixViewModelFactory(dalsaLixModule, InstanceFactory.create(instance) as InstanceFactory<DalsaLixFragment>,
        ExerciseHelper(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.audioPlayer, appComponentImpl.vibrator))
    /**
     * Each get builds a new DalsaLixViewModelImpl and asks youTubePlayer and audioPlayer for their
     * models at that moment, so the helpers are obtained only when the view model itself is made.
     */
    private val viewModelProvider = javax.inject.Provider {
        DalsaLixViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), DalsaLixModelFactory(),
            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(), youTubePlayer.get(), audioPlayer.get(),
            appComponentImpl.settingsRepositoryFactory.get(), appComponentImpl.vibrator.get())
    }
    private val lessonViewModelFactory = appComponentImpl.lessonViewModelFactory()

    override fun inject(fragment: DalsaLixFragment) {
        // Sets the fragment's android injector through dagger's members injector rather than by
        // assigning the field directly.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector())
        fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        fragment.navigator = appComponentImpl.navigatorProvider.get()
        // Both view-model lookups are keyed on the fragment given at construction, not on the
        // inject argument.
        fragment.viewModel = DalsaLixViewModelProvider.provideDalsaLixViewModel(dalsaLixModule, instance, viewModelProvider)
        fragment.sharedViewModel = DalsaLixActivityViewModelProvider.provideDalsaLixActivityViewModel(dalsaLixModule, instance, lessonViewModelFactory)
        fragment.youTubePlayerBinding = appComponentImpl.createAccountSource()
    }
}
