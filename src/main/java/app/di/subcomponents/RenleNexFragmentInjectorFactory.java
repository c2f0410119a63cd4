package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ViewModelProviderFactory;
import app.lesson4.LessonSharedViewModelImpl;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment;
import dagger.android.AndroidInjector;
import renlenex.RenleNexViewModelImpl;
import time.DateTimeProvider;

/**
 * Injector factory for the lesson transcript: its view model in the fragment's store, and the
 * lesson's shared one (from the activity's store) whose lesson it shows.
 */
public final class RenleNexFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public RenleNexFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        AppComponent root = appComponentImpl;
        return (AndroidInjector<RenleNexFragment>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            target.navigator = root.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.viewModel = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                    new RenleNexViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.expressionRepository.get(), new DateTimeProvider())))
                    .get(RenleNexViewModelImpl.class);
        };
    }
}
