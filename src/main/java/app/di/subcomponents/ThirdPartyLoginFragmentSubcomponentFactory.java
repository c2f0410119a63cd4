/*
 * Creates a new ThirdPartyLoginFragmentSubcomponent for each fragment passed in.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment;
import dagger.android.AndroidInjector;

/**
 * Builds one ThirdPartyLoginFragmentSubcomponent per login sheet.
 */
public final class ThirdPartyLoginFragmentSubcomponentFactory implements AndroidInjector.Factory<ThirdPartyLoginFragment> {
  private final AppComponent appComponentImpl;

  public ThirdPartyLoginFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(ThirdPartyLoginFragment fragment) {
    // Nothing is cached, so a recreated fragment gets a fresh LanguageLoginFactory, though its
    // view-model store may still return the earlier view model.
    return new ThirdPartyLoginFragmentSubcomponent(appComponentImpl, fragment);
  }
}
