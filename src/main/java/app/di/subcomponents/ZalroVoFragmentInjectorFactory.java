package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.lesson4.LessonSharedViewModelImpl;
import app.zalrovo.ZalroVoViewModelImpl;
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for a spell the word exercise: its view model is kept in the fragment's store;
 * the lesson's shared view model is the one LessonActivity's injector put in the activity's store.
 * (ZalroVoFactory builds the decompiled ZalroVoSubcomponentImpl, whose providers the root does not
 * have.)
 */
public final class ZalroVoFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public ZalroVoFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<ZalroVoFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.viewModel = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new ZalroVoViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(),
                            appComponentImpl.vibrator.get()))).get(ZalroVoViewModelImpl.class);
        };
    }
}
