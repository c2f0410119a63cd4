package app.di.subcomponents;

import app.lesson4.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity;
import dagger.android.AndroidInjector;

/**
 * Injector factory for LessonActivity: the lesson's shared view model (kept in the activity's
 * store, where the lesson's fragments find it) and the keyboard control.
 */
public final class FourthGroupCaseSixFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public FourthGroupCaseSixFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        LessonActivity activity = (LessonActivity) instance;
        AppComponent root = appComponentImpl;
        LessonViewModelFactory factory = root.lessonViewModelFactory();
        return (AndroidInjector<LessonActivity>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            target.navigator = root.navigatorProvider.get();
            target.emailClient = root.emailClient.get();
            target.viewModel = app.di.LessonViewModelFactory.provideViewModel(activity, factory);
            target.keyboardControl = root.keyboardControl.get();
        };
    }
}
