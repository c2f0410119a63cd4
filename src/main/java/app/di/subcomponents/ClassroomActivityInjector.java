/*
 * Supplies a ClassroomActivity with its view model factory, navigator, locale controller and a
 * presenter-backed view model; the CrashlyticsTimerFactory behind that view model is built once
 * per injector from app component state.
 */
package app.di.subcomponents;

import app.classroom.presentation.CrashlyticsTimerFactory;
import app.di.ClassroomPresenterFactory;

import com.belriria.student.feature.classroom.parent.ClassroomActivity;

import dagger.android.AndroidInjector;

public final class ClassroomActivityInjector implements AndroidInjector {
    private final ClassroomActivityInjector classroomActivitySubcomponentImpl = this;

    private final AppComponent appComponentImpl;

    private final ClassroomActivity classroomActivity;

    public final CrashlyticsTimerFactory classroomPresenter;

    public ClassroomActivityInjector(AppComponent appComponentImpl, ClassroomActivity classroomActivity) {
        this.appComponentImpl = appComponentImpl;

        this.classroomActivity = classroomActivity;

        this.classroomPresenter = new CrashlyticsTimerFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.expressionsViewModel);
    }

    @Override
    public final void inject(Object instance) {
        ClassroomActivity activity = (ClassroomActivity) instance;

        activity.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();

        activity.navigator = appComponentImpl.navigatorProvider.get();

        // Takes the activity given at construction rather than the cast instance, so the view
        // model is tied to that activity even if a different one is passed.
        activity.viewModel = ClassroomPresenterFactory.providePresenter(classroomActivity, classroomPresenter);


        activity.appLocaleController = appComponentImpl.appLocaleController.get();
    }
}
