/*
 * Builds the injector for an odd one out exercise fragment. The lambda sets the factory and
 * navigator and makes one module used for both view model lookups. It gets the shared view model
 * through OddOneOutViewModelProvider2 and resolves an audio player view model in the fragment's
 * store. Then it gets the exercise view model, whose Provider captures that audio player, so the
 * audio player must be resolved before that Provider is built.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.OddOneOutModule;
import app.di.OddOneOutViewModelFactory;
import app.di.OddOneOutViewModelProvider2;
import app.di.ScopedViewModelFactory;
import app.di.viewmodel.OddOneOutViewModelImpl;
import app.lesson4.LessonViewModelFactory;
import audioplayer.AudioPlayerViewModelImpl;
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for an odd one out exercise: its view model is kept in the fragment's store,
 * with an audio player of its own; the lesson's shared view model is the one LessonActivity's
 * injector put in the activity's store.
 */
public final class OddOneOutFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public OddOneOutFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<OddOneOutFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            // One module instance is passed to both provide calls below.
            OddOneOutModule module = new OddOneOutModule();
            LessonViewModelFactory lessonViewModelFactory = appComponentImpl.lessonViewModelFactory();
            // The root's lessonViewModelFactory is called on each injection; the result becomes
            // sharedViewModel.
            target.sharedViewModel = OddOneOutViewModelProvider2.provideOddOneOutViewModel(module, target, lessonViewModelFactory);
            // ScopedViewModelFactory creates the audio player only when the fragment's store lacks
            // an AudioPlayerViewModelImpl; otherwise the kept one is returned.
            AudioPlayerViewModelImpl audioPlayer = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new AudioPlayerViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.audioPlayer.get(), appComponentImpl.vibrator.get()))).get(AudioPlayerViewModelImpl.class);
            // The Provider builds the exercise view model from seven dependencies, the audio
            // player above among them, reading the root providers again on each call.
            target.viewModel = OddOneOutViewModelFactory.provideOddOneOutViewModel(module, target, () ->
                    new OddOneOutViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.settingsRepositoryFactory.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.coroutineContextProvider.get(), audioPlayer, appComponentImpl.vibrator.get()));
        };
    }
}
