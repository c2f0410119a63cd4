package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.exercise.YouTubeChooserViewModelImpl;
import app.lesson4.LessonSharedViewModelImpl;
import app.youtube.playerstate.YouTubePlayerViewModel;
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for a YouTube chooser exercise: its view model is kept in the fragment's store,
 * with a player state of its own, and the player binder comes from the root; the lesson's shared
 * view model is the one LessonActivity's injector put in the activity's store.
 * (YouTubeChooserFactory builds the decompiled YouTubeChooserFragmentSubcomponent, whose providers
 * the root does not have.)
 */
public final class YouTubeChooserFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public YouTubeChooserFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<YouTubeChooserFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.youTubePlayerBinding = appComponentImpl.createAccountSource();
            YouTubePlayerViewModel player = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new YouTubePlayerViewModel(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get())))
                    .get(YouTubePlayerViewModel.class);
            target.viewModel = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new YouTubeChooserViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(), player,
                            appComponentImpl.vibrator.get()))).get(YouTubeChooserViewModelImpl.class);
        };
    }
}
