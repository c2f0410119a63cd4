package app.di.subcomponents;

import app.di.SettingsActivityViewModelFactory;
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity;
import dagger.android.AndroidInjector;
import settingsshared.SettingsViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsActivitySubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final SettingsActivitySubcomponent settingsActivitySubcomponentImpl = this;

  private final SettingsActivity instance2;

  public final SettingsViewModel settingsViewModel;

  public SettingsActivitySubcomponent(AppComponent appComponentImpl, SettingsActivity instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    settingsViewModel = new SettingsViewModel(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.authenticatorProvider, appComponentImpl.authenticatorHelperProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.eventBusProvider);
  }

  @Override
  public void inject(Object arg0) {
    SettingsActivity activity = (SettingsActivity) arg0;
    activity.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    activity.navigator = appComponentImpl.navigatorProvider.get();
    // Uses instance2 from creation, not arg0.
    activity.viewModel = SettingsActivityViewModelFactory.provideViewModel(instance2, settingsViewModel);
  }
}
