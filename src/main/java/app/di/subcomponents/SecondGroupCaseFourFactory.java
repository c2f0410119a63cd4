/*
 * Makes a new UiModeSwitcherFragmentSubcomponent for each theme fragment passed to create, bound
 * to the root component, a fresh UiModeSwitcherModule and that fragment.
 */
package app.di.subcomponents;

import app.di.UiModeSwitcherModule;
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment;
import dagger.android.AndroidInjector;

/** The theme screen's injector factory (case 4 of the root's SecondSwitchingProvider). */
public final class SecondGroupCaseFourFactory implements AndroidInjector.Factory<UiModeSwitcherFragment> {
  private final AppComponent appComponentImpl;

  public SecondGroupCaseFourFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<UiModeSwitcherFragment> create(UiModeSwitcherFragment instance) {
    // Nothing is cached here: every create call returns a new injector with its own module.
    return new UiModeSwitcherFragmentSubcomponent(appComponentImpl, new UiModeSwitcherModule(), instance);
  }
}
