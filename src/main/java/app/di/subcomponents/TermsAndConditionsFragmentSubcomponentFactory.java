/*
 * On every create call, wraps the given TermsAndConditionsFragment in a new
 * TermsAndConditionsFragmentSubcomponent along with the stored app component and a newly
 * constructed TermsAndConditionsModule. Neither module nor presenter is shared.
 */
package app.di.subcomponents;

import app.di.TermsAndConditionsModule;
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment;
import dagger.android.AndroidInjector;

public final class TermsAndConditionsFragmentSubcomponentFactory implements AndroidInjector.Factory<TermsAndConditionsFragment> {
  private final AppComponent appComponentImpl;

  public TermsAndConditionsFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(TermsAndConditionsFragment paramT) {
    return new TermsAndConditionsFragmentSubcomponent(appComponentImpl,  new TermsAndConditionsModule(), paramT);
  }
}
