package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.SoldeLioModule;
import app.di.SoldeLioViewModelProvider;
import app.lesson4.LessonSharedViewModelImpl;
import app.soldelio.SoldeLioViewModelImpl;
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for a match the pairs exercise: its view model is kept in the fragment's store;
 * the lesson's shared view model is the one LessonActivity's injector put in the activity's store.
 * (SoldeLioFragmentSubcomponentFactory builds the decompiled SoldeLioFragmentSubcomponent, whose
 * providers the root does not have.)
 */
public final class SoldeLioFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public SoldeLioFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<SoldeLioFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.viewModel = SoldeLioViewModelProvider.provideSoldeLioViewModel(new SoldeLioModule(), target, () ->
                    new SoldeLioViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(),
                            appComponentImpl.vibrator.get()));
        };
    }
}
