/*
 * Dagger factory for StreakCalendarFragment injectors. Each create call builds a new
 * StreakCalendarFragmentSubcomponentImpl from the held app component, a fresh StreakCalendarModule
 * and the cast fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment;

import dagger.android.AndroidInjector;
import modules.StreakCalendarModule;

public final class StreakCalendarFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // A null instance passes this cast unchanged, while any other type throws
        // ClassCastException.
        StreakCalendarFragment fragment = (StreakCalendarFragment) instance;
        return new StreakCalendarFragmentSubcomponentImpl(this.appComponentImpl, new StreakCalendarModule(), fragment);
    }

    public StreakCalendarFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
