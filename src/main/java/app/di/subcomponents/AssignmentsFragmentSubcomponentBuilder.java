/*
 * Dagger factory for AssignmentsFragment injectors. Each create call builds a new
 * AssignmentsFragmentSubcomponentImpl from the app component held here, a fresh AssignmentsModule
 * and the given fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment;

import dagger.android.AndroidInjector;
import modules.AssignmentsModule;

public final class AssignmentsFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Any argument that is not an AssignmentsFragment throws ClassCastException here, while
        // null passes the cast.
        AssignmentsFragment fragment = (AssignmentsFragment) instance;
        return new AssignmentsFragmentSubcomponentImpl(this.appComponentImpl, new AssignmentsModule(), fragment);
    }

    public AssignmentsFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
