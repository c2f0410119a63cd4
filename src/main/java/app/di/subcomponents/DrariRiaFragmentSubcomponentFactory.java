package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.lesson4.LessonSharedViewModelImpl;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment;
import dagger.android.AndroidInjector;
import drariria.DrariRiaViewModelImpl;

/**
 * Injector factory for the lesson menu sheet: its own view model lives in the fragment's store;
 * the lesson it is about comes from the lesson's shared view model in the activity's store.
 */
public final class DrariRiaFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DrariRiaFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<DrariRiaFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.viewModel = new ViewModelProvider(target, new ScopedViewModelFactory<>(() -> new DrariRiaViewModelImpl(
                    appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                    appComponentImpl.settingsRepositoryFactory.get(), appComponentImpl.userSettingsRepository.get(),
                    appComponentImpl.expressionsViewModel.get(), appComponentImpl.settingsStore.get()))).get(DrariRiaViewModelImpl.class);
            target.adapter = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
        };
    }
}
