/*
 * Dagger factory for StreakInfoFragment injectors. Each create call builds a new
 * StreakInfoSubcomponentImpl from the held app component, a fresh StreakInfoModule and the cast
 * fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment;

import dagger.android.AndroidInjector;
import app.di.StreakInfoModule;

public final class StreakInfoFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Any other type fails this cast with ClassCastException.
        StreakInfoFragment fragment = (StreakInfoFragment) instance;
        return new StreakInfoSubcomponentImpl(this.appComponentImpl, new StreakInfoModule(), fragment);
    }

    public StreakInfoFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
