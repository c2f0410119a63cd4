/*
 * Turns each object handed to create into a new DashboardActivity injector that shares the root
 * component; an object of any other type fails at the cast.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.DashboardActivity;

import dagger.android.AndroidInjector;

public final class DashboardActivitySubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        DashboardActivity activity = (DashboardActivity) instance;
        // Each call makes a fresh injector that keeps this activity for its view-model lookup.
        return new DashboardActivitySubcomponentImpl(this.appComponentImpl, activity);
    }

    public DashboardActivitySubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
