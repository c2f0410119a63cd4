package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.GlideRequestManagerFactory;
import app.di.ImageLoaderModule;
import app.di.ScopedViewModelFactory;
import app.expression.viewmodel.ExpressionViewModelImpl;
import app.lesson4.LessonSharedViewModelImpl;
import audioplayer.AudioPlayerViewModelImpl;
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment;
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import imagedescriptor.ImageDescriptorViewModelImpl;

/**
 * Injector factory for a true or false picture exercise: the image descriptor's view model is kept
 * in the fragment's store, with an audio player and an expression view model of its own; the
 * lesson's shared view model is the one in LessonActivity's store. (The first commit's
 * TrueOrFalsePictureSubcomponent names providers the root doesn't have.)
 */
public final class TrueOrFalsePictureFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public TrueOrFalsePictureFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<TrueOrFalsePictureFragment>) target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, appComponentImpl.fragmentInjector());
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.lessonViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(new ImageLoaderModule(), target);
            AudioPlayerViewModelImpl audioPlayer = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new AudioPlayerViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.audioPlayer.get(), appComponentImpl.vibrator.get()))).get(AudioPlayerViewModelImpl.class);
            ExpressionViewModelImpl expression = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new ExpressionViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.expressionRepository.get(), appComponentImpl.vibrator.get()))).get(ExpressionViewModelImpl.class);
            target.viewModel = new ViewModelProvider(target, new ScopedViewModelFactory<>(() ->
                    new ImageDescriptorViewModelImpl<TrueOrFalsePictureExercise>(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(), audioPlayer, expression,
                            appComponentImpl.settingsRepositoryFactory.get(), appComponentImpl.syncService.get(), appComponentImpl.vibrator.get()))).get(ImageDescriptorViewModelImpl.class);
        };
    }
}
