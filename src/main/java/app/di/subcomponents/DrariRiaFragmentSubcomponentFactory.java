package app.di.subcomponents;

import app.di.DrariRiaActivityViewModelFactory;
import app.di.DrariRiaModule;
import app.di.DrariRiaViewModelFactory;
import app.lesson4.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment;
import dagger.android.AndroidInjector;
import drariria.DrariRiaViewModelImpl;

/**
 * Injector factory for the lesson menu sheet, through the first-commit view-model factories: its
 * own view model lives in the fragment's store (DrariRiaViewModelFactory); the lesson it is about
 * comes from the lesson's shared view model in the activity's store
 * (DrariRiaActivityViewModelFactory), made as the lesson screen makes it when not there yet.
 */
public final class DrariRiaFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DrariRiaFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        AppComponent root = appComponentImpl;
        DrariRiaModule module = new DrariRiaModule();
        LessonViewModelFactory lessonViewModelFactory = root.lessonViewModelFactory();
        return (AndroidInjector<DrariRiaFragment>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            target.navigator = root.navigatorProvider.get();
            target.viewModel = DrariRiaViewModelFactory.provideDrariRiaViewModel(module, target, () -> new DrariRiaViewModelImpl(
                    root.crashReporter.get(), root.userRepository.get(),
                    root.settingsRepositoryFactory.get(), root.userSettingsRepository.get(),
                    root.expressionsViewModel.get(), root.settingsStore.get()));
            target.adapter = DrariRiaActivityViewModelFactory.provideDrariRiaActivityViewModel(module, target, lessonViewModelFactory);
        };
    }
}
