/*
 * Returns a new ProDetailsFragmentSubcomponent for each ProDetailsFragment passed to create,
 * holding the root component and that fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment;
import dagger.android.AndroidInjector;

/** The Pro details screen's injector factory (case 4 of the root's SwitchingProvider). */
public final class SettingsFactory implements AndroidInjector.Factory<ProDetailsFragment> {
  private final AppComponent appComponentImpl;

  public SettingsFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<ProDetailsFragment> create(ProDetailsFragment instance) {
    // The instance given here becomes the store owner that inject later uses for the view model.
    return new ProDetailsFragmentSubcomponent(appComponentImpl, instance);
  }
}
