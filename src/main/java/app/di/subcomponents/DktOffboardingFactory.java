/*
 * Creates the per-fragment injector for DktOffboardingFragment, passing along the AppComponent
 * held since construction.
 */
package app.di.subcomponents;

import app.di.DktOffboardingModule;
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DktOffboardingFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public DktOffboardingFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Each call makes a new module and subcomponent; a non-DktOffboardingFragment argument throws
    // ClassCastException.
    return new DktOffboardingSubcomponent(appComponentImpl, new DktOffboardingModule(), (DktOffboardingFragment) arg0);
  }
}
