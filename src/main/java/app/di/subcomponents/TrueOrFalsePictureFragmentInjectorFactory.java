/*
 * Supplies injectors for true or false picture fragments as a lambda that ignores create's
 * argument. On inject it sets the fragment's Android injector, factory, navigator, an image
 * request manager and the lesson view model. It then builds an audio player controller and an
 * expression view model through the module's factories, both wrapped around one InstanceFactory of
 * the fragment. Last, it passes a supplier of ImageDescriptorViewModelImpl, typed to
 * TrueOrFalsePictureExercise and capturing both, to the fragment view-model provider. One module
 * instance is shared by every provider in a single injection.
 */
package app.di.subcomponents;

import app.di.GlideRequestManagerFactory;
import app.di.ImageLoaderModule;
import app.di.TrueOrFalsePictureActivityViewModelProvider;
import app.di.TrueOrFalsePictureFragmentViewModelProvider;
import app.di.TrueOrFalsePictureModule;
import app.di.TrueOrFalsePictureViewModelFactory;
import app.di.TrueOrFalsePictureViewModelFactory2;
import app.expression.audio.ExpressionAudioPlayer;
import app.expression.viewmodel.ExpressionViewModel;
import app.lesson4.LessonViewModelFactory;
import audioplayer.AudioPlayerController;
import audioplayer.ExerciseHelper;
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment;
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InstanceFactory;
import imagedescriptor.ImageDescriptorViewModelImpl;

/**
 * Injector factory for a true or false picture exercise: the image descriptor's view model is kept
 * in the fragment's store, with an audio player and an expression view model of its own; the
 * lesson's shared view model is the one in LessonActivity's store. (The first commit's
 * TrueOrFalsePictureSubcomponent names providers the root doesn't have; its view-model
 * providers build the screen's view models here.)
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
            // Sets the DaggerFragment's injector first, through the members injector rather than a
            // field write, so the fragment can inject its own children.
            DaggerFragment_MembersInjector.injectAndroidInjector(target, appComponentImpl.fragmentInjector());
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            // A new ImageLoaderModule on each injection; only the fragment ties the request
            // manager to this screen.
            target.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(new ImageLoaderModule(), target);
            TrueOrFalsePictureModule module = new TrueOrFalsePictureModule();
            LessonViewModelFactory lessonViewModelFactory = appComponentImpl.lessonViewModelFactory();
            target.lessonViewModel = TrueOrFalsePictureActivityViewModelProvider.provideTrueOrFalsePictureActivityViewModel(module, target, lessonViewModelFactory);
            // One wrapper serves both factories below. InstanceFactory.create rejects a null
            // fragment with NullPointerException.
            InstanceFactory<TrueOrFalsePictureFragment> fragment = (InstanceFactory<TrueOrFalsePictureFragment>) InstanceFactory.create(target);
            // Built eagerly on every injection; the supplier below captures this exact controller.
            AudioPlayerController audioPlayer = new TrueOrFalsePictureViewModelFactory(module, fragment,
                    new ExerciseHelper(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.audioPlayer, appComponentImpl.vibrator)).get();
            // Also built eagerly, from the expression repository rather than the general audio
            // player, and captured by the supplier.
            ExpressionViewModel expression = new TrueOrFalsePictureViewModelFactory2(module, fragment,
                    new ExpressionAudioPlayer(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.expressionRepository, appComponentImpl.vibrator)).get();
            // The supplier reads the root providers only when invoked, passing the captured audio
            // controller and expression view model between the coroutine context and the settings
            // repository.
            target.viewModel = TrueOrFalsePictureFragmentViewModelProvider.provideTrueOrFalsePictureViewModel(module, target, () ->
                    new ImageDescriptorViewModelImpl<TrueOrFalsePictureExercise>(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(), audioPlayer, expression,
                            appComponentImpl.settingsRepositoryFactory.get(), appComponentImpl.syncService.get(), appComponentImpl.vibrator.get()));
        };
    }
}
