package app.di.subcomponents;

import app.di.DrariRiaActivityViewModelFactory;
import app.di.DrariRiaModule;
import app.di.DrariRiaViewModelFactory;
import app.di.RawResourceUriFactory;
import app.di.RawResourceUriProvider2;
import app.lesson4.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment;
import dagger.android.AndroidInjector;
import drariria.DrariRiaViewModelImpl;
import javax.inject.Provider;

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
        LessonViewModelFactory lessonViewModelFactory = new LessonViewModelFactory(root.crashReporter, root.userRepository, root.lessonRepository,
                root.audioPlayer, root.userSettingsRepository, root.settingsRepositoryFactory,
                new RawResourceUriFactory(AppComponent.getAppModule(root)), new RawResourceUriProvider2(AppComponent.getAppModule(root)),
                root.expressionsViewModel, root.settingsStore, root.lowVolumeMonitor, root.clock,
                (Provider) root.workManagerHolder, root.streakCountDownScheduler, (Provider) root.vibrator);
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
