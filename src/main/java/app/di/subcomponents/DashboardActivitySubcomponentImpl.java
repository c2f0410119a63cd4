package app.di.subcomponents;

import app.di.DashboardActivityViewModelFactory;
import com.belriria.student.feature.dashboard.DashboardActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for one DashboardActivity: the base screen's fields and the dashboard's view model,
 * kept in that activity's ViewModelStore.
 */
public final class DashboardActivitySubcomponentImpl implements AndroidInjector<DashboardActivity> {
    private final AppComponent appComponentImpl;
    private final DashboardActivity dashboardActivity;

    public DashboardActivitySubcomponentImpl(AppComponent appComponentImpl, DashboardActivity dashboardActivityParam) {
        this.appComponentImpl = appComponentImpl;
        this.dashboardActivity = dashboardActivityParam;
    }

    @Override
    public void inject(DashboardActivity instance) {
        instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
        instance.navigator = appComponentImpl.navigatorProvider.get();
        instance.emailClient = appComponentImpl.emailClient.get();
        // Resolved against the activity kept from construction, not against instance.
        instance.viewModel = DashboardActivityViewModelFactory.provideViewModel(dashboardActivity, appComponentImpl.dashboardViewModel);
    }
}
