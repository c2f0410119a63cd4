/*
 * Creates, for each DebugActivity, an injector that sets its factory and navigator from the root
 * and its view model through DebugViewModelFactory. The activity is captured at create time. So is
 * an AppComponentImplFactory built over the root's crash reporter and user repository providers.
 * Both are reused on every inject.
 */
package app.di.subcomponents;

import app.component.AppComponentImplFactory;
import app.di.DebugViewModelFactory;
import com.belriria.student.feature.debug.DebugActivity;
import dagger.android.AndroidInjector;

/**
 * Injector factory for DebugActivity: each injector keeps the activity and builds its view model
 * (the activity-scoped AppComponentImpl) on inject.
 */
public final class DebugActivitySubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DebugActivitySubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        DebugActivity activity = (DebugActivity) instance;
        AppComponentImplFactory presenter = new AppComponentImplFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
        return (AndroidInjector<DebugActivity>) target -> {
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            // The view model is keyed on the activity passed to create, not on target.
            target.viewModel = DebugViewModelFactory.provideDebugViewModel(activity, presenter);
        };
    }
}
