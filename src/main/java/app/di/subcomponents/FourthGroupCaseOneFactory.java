/*
 * Builds the injector for a lesson item container fragment from the root component's providers.
 * The returned lambda sets the factory, child injector and navigator fields. It then takes the
 * lesson's shared view model from the activity's store and gets the container view model from the
 * fragment's store. Only when that store has no container view model does the factory run: it
 * creates or reuses the audio player and drop-down view models in the same store and reads the
 * shared lesson at that moment.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ViewModelProviderFactory;
import app.dropdown.DropDownNotificationViewModelImpl;
import app.lesson4.LessonSharedViewModelImpl;
import audioplayer.AudioPlayerViewModelImpl;
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import effects.LessonEffects;
import learning.lessonitemcontainer.LessonItemContainerViewModelImpl;

/**
 * Injector factory for the lesson's item container: the lesson's shared view model (from the
 * activity's store) and the container's own, kept in the fragment's store with its audio player
 * and drop-down notification; it steps through the lesson the shared one loaded.
 */
public final class FourthGroupCaseOneFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public FourthGroupCaseOneFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // create does not use its argument; the returned injector fills whichever fragment is
        // passed to inject.
        AppComponent root = appComponentImpl;
        return (AndroidInjector<LessonItemContainerFragment>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            DaggerFragment_MembersInjector.injectAndroidInjector(target, root.fragmentInjector());
            target.navigator = root.navigatorProvider.get();
            // requireActivity throws IllegalStateException unless the fragment is attached. The
            // provider without a factory returns the instance the activity's store already holds
            // under this class, and otherwise uses the activity's default factory.
            LessonSharedViewModelImpl shared = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.sharedViewModel = shared;
            // This factory lambda runs only when the fragment's store holds no
            // LessonItemContainerViewModelImpl; after a configuration change the kept instance is
            // returned and nothing inside is rebuilt.
            ViewModelProvider store = new ViewModelProvider(target, new ViewModelProviderFactory<>(() -> {
                // The audio player and drop-down view models sit in the same fragment store under
                // their own class keys, so a later lookup on this fragment returns these same
                // instances.
                AudioPlayerViewModelImpl audioPlayer = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                        new AudioPlayerViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.audioPlayer.get(), root.vibrator.get())))
                        .get(AudioPlayerViewModelImpl.class);
                DropDownNotificationViewModelImpl dropDown = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                        new DropDownNotificationViewModelImpl(root.crashReporter.get(), root.userRepository.get())))
                        .get(DropDownNotificationViewModelImpl.class);
                // The lesson is read from the shared view model once, when the container is
                // created, and not again on later injections.
                return new LessonItemContainerViewModelImpl(root.crashReporter.get(), root.userRepository.get(), audioPlayer,
                        root.userSettingsRepository.get(), dropDown, root.vibrator.get(), shared.getLesson());
            }));
            target.viewModel = store.get(LessonItemContainerViewModelImpl.class);
            target.effects = new LessonEffects();
            target.animationRunner = root.notificationResultsHandlerProvider.get();
        };
    }
}
