package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.lesson4.LessonSharedViewModelImpl;
import audioplayer.AudioPlayerViewModelImpl;
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment;
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropViewModelImpl;
import dagger.android.AndroidInjector;
import dragdrop.DefaultSessionFactory;

/**
 * Injector factory for a drag and drop exercise: its view model is kept in the fragment's store,
 * with an audio player of its own; the lesson's shared view model is the one LessonActivity's
 * injector put in the activity's store. (DragAndDropFactory builds the decompiled
 * DragAndDropSubcomponent, whose providers the root does not have.)
 */
public final class DragAndDropFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DragAndDropFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<DragAndDropFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            AudioPlayerViewModelImpl audioPlayer = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new AudioPlayerViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.audioPlayer.get(), appComponentImpl.vibrator.get()))).get(AudioPlayerViewModelImpl.class);
            target.viewModel = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new DragAndDropViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), new DefaultSessionFactory(),
                            appComponentImpl.coroutineContextProvider.get(), audioPlayer, appComponentImpl.settingsRepositoryFactory.get(),
                            appComponentImpl.vibrator.get()))).get(DragAndDropViewModelImpl.class);
        };
    }
}
