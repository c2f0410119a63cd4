/*
 * Builds the injector for a lesson content fragment. The lambda sets the factory and navigator and
 * reads the lesson's shared view model from the activity's store. It then gets an audio player
 * view model and the content view model from the fragment's store. The audio player is resolved
 * first because the content view model's factory takes it as an argument.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.content.LessonContentViewModelImpl;
import audioplayer.AudioPlayerViewModelImpl;
import app.di.ViewModelProviderFactory;
import app.lesson4.LessonSharedViewModelImpl;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for a lesson content item: its view model (in its store, with the app's audio
 * player) and the lesson's shared one (from the activity's store), whose lesson holds the content.
 */
public final class LessonContentFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public LessonContentFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        AppComponent root = appComponentImpl;
        return (AndroidInjector<LessonContentFragment>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            target.navigator = root.navigatorProvider.get();
            // requireActivity throws IllegalStateException unless the fragment is attached; the
            // instance comes from the activity's store under this class key.
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            // The audio player view model is created only if the fragment's store has none; later
            // injections into the same store get the kept instance.
            AudioPlayerViewModelImpl audioPlayer = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                    new AudioPlayerViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.audioPlayer.get(), root.vibrator.get())))
                    .get(AudioPlayerViewModelImpl.class);
            // The content view model receives both the root's audio player and the audio player
            // view model above. Its factory runs only when the store holds no
            // LessonContentViewModelImpl.
            target.viewModel = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                    new LessonContentViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.audioPlayer.get(), audioPlayer)))
                    .get(LessonContentViewModelImpl.class);
        };
    }
}
