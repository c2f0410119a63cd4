package app.di.subcomponents;

import app.lesson4.LessonSharedViewModelImpl;
import androidx.lifecycle.ViewModelProvider;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment;
import dagger.android.AndroidInjector;

/**
 * Injector factory for the lesson's intro sheet: its view model is the lesson's shared one, which
 * LessonActivity's injector put in the activity's store.
 */
public final class LessonIntroDialogFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public LessonIntroDialogFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<LessonIntroDialogFragment>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.viewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
        };
    }
}
