/*
 * Wires a SettingsActivity. The constructor stores a lambda provider of
 * SettingsSharedViewModelImpl, and inject sets the activity's factory, navigator and email client
 * from AppComponent before turning that provider and the captured activity into its viewModel.
 */
package app.di.subcomponents;

import app.di.SettingsActivityViewModelFactory;
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity;
import dagger.android.AndroidInjector;
import settingsshared.SettingsSharedViewModelImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsActivitySubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final SettingsActivitySubcomponent settingsActivitySubcomponentImpl = this;

  private final SettingsActivity instance2;

  public final javax.inject.Provider<SettingsSharedViewModelImpl> settingsViewModel;

  public SettingsActivitySubcomponent(AppComponent appComponentImpl, SettingsActivity instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    // Lazy: each get() on this provider builds a new SettingsSharedViewModelImpl and reads all six
    // AppComponent providers at that moment, not at construction.
    settingsViewModel = () -> new SettingsSharedViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), appComponentImpl.settingsStore.get(), appComponentImpl.authenticator.get(), appComponentImpl.deviceRegister.get(), appComponentImpl.eventBus.get());
  }

  @Override
  public void inject(Object arg0) {
    SettingsActivity activity = (SettingsActivity) arg0;
    // No AndroidInjector is set on the activity; only these four fields are filled.
    activity.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    activity.navigator = appComponentImpl.navigatorProvider.get();
    activity.emailClient = appComponentImpl.emailClient.get();
    activity.viewModel = SettingsActivityViewModelFactory.provideViewModel(instance2, settingsViewModel);
  }
}
