/*
 * Creates a new ClassroomClassListFragmentInjector per create call, each with its own fresh
 * ClassListModule and the given fragment, all sharing one app component.
 */
package app.di.subcomponents;

import app.di.ClassListModule;

import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment;

import dagger.android.AndroidInjector;

public final class ClassroomClassListFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public ClassroomClassListFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object arg0) {
        // Anything other than a ClassroomClassListFragment throws ClassCastException here.
        return new ClassroomClassListFragmentInjector(appComponentImpl, new ClassListModule(), (ClassroomClassListFragment) arg0);
    }
}
