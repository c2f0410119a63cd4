/*
 * Builds an OrganizationLoginFragment injector per fragment, sharing the one root component held
 * here.
 */
package app.di.subcomponents;

import app.di.OrganizationLoginModule;
import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment;
import dagger.android.AndroidInjector;

public final class OrganizationLoginSubcomponentFactory implements AndroidInjector.Factory<OrganizationLoginFragment> {
  private final AppComponent appComponentImpl;

  public OrganizationLoginSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<OrganizationLoginFragment> create(OrganizationLoginFragment fragment) {
    // A new OrganizationLoginModule per call; no state carries over between created injectors.
    return new OrganizationLoginSubcomponentImpl(appComponentImpl, new OrganizationLoginModule(), fragment);
  }
}
