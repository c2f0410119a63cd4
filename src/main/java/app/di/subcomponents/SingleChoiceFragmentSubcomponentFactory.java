/*
 * Supplies injectors for single choice exercise fragments. create ignores its argument and returns
 * a lambda that does all the work when inject runs on a fragment. Each injection sets the root's
 * factory and navigator. It then takes the lesson view model through lessonViewModelFactory,
 * builds an audio player controller tied to the fragment, and gives
 * SingleChoiceViewModelFactoryThree a supplier of SingleChoiceViewModelImpl. The controller is
 * made before the supplier so the supplier can capture it.
 */
package app.di.subcomponents;

import app.di.SingleChoiceModule;
import app.di.SingleChoiceViewModelFactory;
import app.di.SingleChoiceViewModelFactoryThree;
import app.di.SingleChoiceViewModelFactoryTwo;
import app.lesson4.LessonViewModelFactory;
import app.singlechoice.SingleChoiceViewModelImpl;
import audioplayer.AudioPlayerController;
import audioplayer.ExerciseHelper;
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment;
import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;

/**
 * Injector factory for a single choice exercise: its view model is kept in the fragment's store,
 * with an audio player of its own; the lesson's shared view model is the one LessonActivity's
 * injector put in the activity's store.
 */
public final class SingleChoiceFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public SingleChoiceFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // The argument to create is never read, so the returned injector works on whatever
        // fragment inject receives.
        return (AndroidInjector<SingleChoiceFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            // A fresh module per injection, and the same instance goes to all three providers
            // below.
            SingleChoiceModule module = new SingleChoiceModule();
            LessonViewModelFactory lessonViewModelFactory = appComponentImpl.lessonViewModelFactory();
            target.sharedViewModel = SingleChoiceViewModelFactoryTwo.provideViewModel(module, target, lessonViewModelFactory);
            // Built on every injection, before and whether or not the supplier below runs.
            // InstanceFactory.create rejects a null fragment.
            AudioPlayerController audioPlayer = new SingleChoiceViewModelFactory(module, (InstanceFactory<SingleChoiceFragment>) InstanceFactory.create(target),
                    new ExerciseHelper(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.audioPlayer, appComponentImpl.vibrator)).get();
            // Root providers are read with get() only when this supplier is invoked, not at
            // injection time, and the audio controller is the one captured above.
            target.viewModel = SingleChoiceViewModelFactoryThree.provideViewModel(module, target, () ->
                    new SingleChoiceViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.settingsRepositoryFactory.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.coroutineContextProvider.get(), audioPlayer, appComponentImpl.vibrator.get()));
        };
    }
}
