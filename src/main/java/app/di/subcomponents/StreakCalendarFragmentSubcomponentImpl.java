/*
 * Injects a StreakCalendarFragment. The constructor builds one SessionFactory from the crash
 * reporter and user repository. inject sets the child injector, the app-wide factory and
 * navigator, and a view model that the module creates from that factory and the fragment captured
 * at creation.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment;

import app.streak.calendar.SessionFactory;
import dagger.android.AndroidInjector;
import modules.StreakCalendarModule;
import modules.StreakCalendarViewModelFactory;

public final class StreakCalendarFragmentSubcomponentImpl implements AndroidInjector {
    private final StreakCalendarFragmentSubcomponentImpl streakCalendarFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final StreakCalendarModule streakCalendarModule;
    private final StreakCalendarFragment instance2;
    public final SessionFactory streakCalendarViewModelProvider;

    public StreakCalendarFragmentSubcomponentImpl(AppComponent appComponentImpl, StreakCalendarModule streakCalendarModule, StreakCalendarFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.streakCalendarModule = streakCalendarModule;
        this.instance2 = instance2;
        // Built once here, so every inject call on this subcomponent reuses the same factory.
        this.streakCalendarViewModelProvider = new SessionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        StreakCalendarFragment fragment = (StreakCalendarFragment) instance;
        // The child injector is written straight into mChildFragmentInjector rather than through a
        // members-injector helper.
        fragment.mChildFragmentInjector = this.appComponentImpl.fragmentInjector();
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // instance2, not the inject argument, goes to the module, so this subcomponent should only
        // inject the fragment it was created for.
        fragment.viewModel = StreakCalendarViewModelFactory.provideStreakCalendarViewModel(this.streakCalendarModule, this.instance2, this.streakCalendarViewModelProvider);
    }
}
