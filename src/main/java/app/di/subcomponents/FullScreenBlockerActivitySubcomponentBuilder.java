/*
 * Dagger factory for FullScreenBlockerActivity injectors. Each create call builds a new
 * FullScreenBlockerSubcomponentImpl from the held app component and the cast activity, with no
 * module object.
 */
package app.di.subcomponents;

import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity;

import dagger.android.AndroidInjector;

public final class FullScreenBlockerActivitySubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Any other type fails this cast with ClassCastException.
        FullScreenBlockerActivity activity = (FullScreenBlockerActivity) instance;
        return new FullScreenBlockerSubcomponentImpl(this.appComponentImpl, activity);
    }

    public FullScreenBlockerActivitySubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
