/*
 * Sets the event bus, coroutine scope, settings store and widget initializer on a StreakWidget4x2
 * straight from app component providers; unlike the fragment injectors it builds no presenter or
 * view model.
 */
package app.di.subcomponents;

import com.belriria.student.widget.views.StreakWidget4x2;

import dagger.android.AndroidInjector;

public final class StreakWidget4x2Injector implements AndroidInjector {
    private final StreakWidget4x2Injector streakWidget4x2SubcomponentImpl = this;

    private final AppComponent appComponentImpl;

    public StreakWidget4x2Injector(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException if the instance is not a StreakWidget4x2.
        StreakWidget4x2 widget = (StreakWidget4x2) instance;

        widget.eventBus = appComponentImpl.eventBus.get();

        widget.coroutineScope = appComponentImpl.coroutineScope.get();

        widget.analytics = appComponentImpl.settingsStore.get();

        widget.streakWidgetInitializer = appComponentImpl.streakWidgetInitializer.get();
    }
}
