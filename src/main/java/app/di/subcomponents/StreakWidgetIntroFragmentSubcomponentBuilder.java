/*
 * Builds a new StreakWidgetIntroFragmentSubcomponent for each fragment passed to create, pairing
 * it with a fresh StreakIntroModule and the one app component held here.
 */
package app.di.subcomponents;

import app.di.StreakIntroModule;

import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment;

import dagger.android.AndroidInjector;

public final class StreakWidgetIntroFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public StreakWidgetIntroFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object arg0) {
        // The cast fails with ClassCastException for any other argument type.
        return new StreakWidgetIntroFragmentSubcomponent(appComponentImpl, new StreakIntroModule(), (StreakWidgetIntroFragment) arg0);
    }
}
