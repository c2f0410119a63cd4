/*
 * Injects a ClassroomClassListFragment: the Android child injector goes in through
 * DaggerFragment_MembersInjector, the view model factory and navigator come from app-wide
 * providers, and the view model is made from a module, the fragment and a
 * ClassroomClassListPresenter built once in the constructor from five app component dependencies.
 */
package app.di.subcomponents;

import app.assignment.status.ClassroomClassListPresenter;
import app.di.ClassListModule;
import app.di.ClassListViewModelFactory;

import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class ClassroomClassListFragmentInjector implements AndroidInjector {
    private final ClassroomClassListFragmentInjector classroomClassListFragmentSubcomponentImpl = this;

    private final AppComponent appComponentImpl;

    private final ClassListModule classroomClassListModule;

    private final ClassroomClassListFragment classroomClassListFragment;

    public final ClassroomClassListPresenter classListPresenter;

    public ClassroomClassListFragmentInjector(AppComponent appComponentImpl,
            ClassListModule classroomClassListModule,
            ClassroomClassListFragment classroomClassListFragment) {
        this.appComponentImpl = appComponentImpl;

        this.classroomClassListModule = classroomClassListModule;

        this.classroomClassListFragment = classroomClassListFragment;

        // Every inject call on this injector shares this presenter, since it is created here
        // rather than in inject.
        this.classListPresenter = new ClassroomClassListPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.classroomRepository, appComponentImpl.eventBus, appComponentImpl.dateTimeProvider);
    }

    @Override
    public final void inject(Object instance) {
        ClassroomClassListFragment fragment = (ClassroomClassListFragment) instance;

        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());

        fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();

        fragment.navigator = appComponentImpl.navigatorProvider.get();

        // Passes the fragment stored at construction, not the one just cast, so the view model
        // belongs to the fragment this injector was created for.
        fragment.viewModel = ClassListViewModelFactory.provideClassListViewModel(classroomClassListModule, classroomClassListFragment, classListPresenter);
    }
}
