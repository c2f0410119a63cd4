/*
 * Fills the injected fields of a ClassroomMenuLeaveFragment from the root AppComponent, using a
 * module and a fragment fixed when the subcomponent is constructed. The inject call takes the
 * target as Object and casts it. It then sets the child-fragment injector, the factory and the
 * navigator from root providers. Last come two view models, both looked up through the stored
 * fragment.
 */
package app.di.subcomponents;

import app.di.ClassroomLeaveViewModelFactory;
import app.di.ClassroomMenuLeaveModule;
import app.di.ClassroomMenuLeaveViewModelFactory;
import classroom.leave.ClassroomMenuLeaveViewModelImpl;
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment;

import dagger.android.AndroidInjector;

/**
 * Injects one ClassroomMenuLeaveFragment: its own view model, kept by the fragment, and the class's
 * screen model it reads the class from, kept by ClassroomActivity.
 */
public final class ClassroomMenuLeaveFragmentSubcomponent implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final ClassroomMenuLeaveModule classroomMenuLeaveModule;
    private final ClassroomMenuLeaveFragment fragment;

    public ClassroomMenuLeaveFragmentSubcomponent(AppComponent appComponentImpl, ClassroomMenuLeaveModule classroomMenuLeaveModule,
                                                  ClassroomMenuLeaveFragment fragment) {
        this.appComponentImpl = appComponentImpl;
        this.classroomMenuLeaveModule = classroomMenuLeaveModule;
        this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
        // A target of any other type throws ClassCastException before any field is set.
        ClassroomMenuLeaveFragment leaveFragment = (ClassroomMenuLeaveFragment) instance;
        leaveFragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();
        leaveFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
        leaveFragment.navigator = appComponentImpl.navigatorProvider.get();
        // Both view-model lookups use the fragment stored at construction, not leaveFragment, with
        // the root's classroomMenuLeaveViewModel and classroomViewModel as the builders.
        leaveFragment.viewModel = ClassroomMenuLeaveViewModelFactory.provideViewModel(classroomMenuLeaveModule, fragment, appComponentImpl.classroomMenuLeaveViewModel);
        leaveFragment.sharedViewModel = ClassroomLeaveViewModelFactory.provideViewModel(classroomMenuLeaveModule, fragment, appComponentImpl.classroomViewModel);
    }
}
