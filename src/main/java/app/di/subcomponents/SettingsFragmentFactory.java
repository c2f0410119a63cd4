/*
 * Creates the per-fragment injector for SettingsFragment from the AppComponent given at
 * construction, as a SettingsFragmentSubcomponent.
 */
package app.di.subcomponents;

import app.di.SettingsFragmentModule;
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragmentFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public SettingsFragmentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Each call makes a new SettingsFragmentModule and subcomponent; an argument that is not a
    // SettingsFragment throws ClassCastException.
    return new SettingsFragmentSubcomponent(appComponentImpl, new SettingsFragmentModule(), (SettingsFragment) arg0);
  }
}
