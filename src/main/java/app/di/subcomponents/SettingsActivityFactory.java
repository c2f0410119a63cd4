/*
 * Creates the injector for SettingsActivity from the AppComponent given at construction; no module
 * is built.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsActivityFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public SettingsActivityFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // The cast throws ClassCastException for any argument that is not a SettingsActivity.
    return new SettingsActivitySubcomponent(appComponentImpl, (SettingsActivity) arg0);
  }
}
