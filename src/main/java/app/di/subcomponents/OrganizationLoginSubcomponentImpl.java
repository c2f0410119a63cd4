/*
 * Injects an OrganizationLoginFragment. The constructor stores the root component, module and
 * fragment, then initialize builds a login presenter from the root's crash reporter, user
 * repository and authenticator. inject then sets the child injector, factory, navigator, view
 * model and keyboard manager in that order. The view model is resolved from the module and
 * fragment stored at construction.
 */
package app.di.subcomponents;

import app.di.OrganizationLoginModule;
import app.di.OrganizationLoginViewModelFactory;
import app.onboarding.organizationlogin.OrganizationLoginPresenter;
import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment;
import dagger.android.AndroidInjector;

public final class OrganizationLoginSubcomponentImpl implements AndroidInjector<OrganizationLoginFragment> {
  private final AppComponent appComponentImpl;

  private final OrganizationLoginSubcomponentImpl organizationLoginFragmentSubcomponentImpl = this;

  private OrganizationLoginModule organizationLoginModule;

  private OrganizationLoginFragment organizationLoginFragment;

  public OrganizationLoginSubcomponentImpl(AppComponent appComponentImpl,
      OrganizationLoginModule organizationLoginModuleParam,
      OrganizationLoginFragment organizationLoginFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.organizationLoginModule = organizationLoginModuleParam;
    this.organizationLoginFragment = organizationLoginFragmentParam;
    initialize(organizationLoginModuleParam, organizationLoginFragmentParam);
  }

  /**
   * Set once in initialize and shared by every inject call on this instance.
   */
  public OrganizationLoginPresenter presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final OrganizationLoginModule organizationLoginModuleParam,
      final OrganizationLoginFragment organizationLoginFragmentParam) {
    // The three root providers are passed unread; the presenter decides when to call them.
    this.presenter = new OrganizationLoginPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.authenticator);
  }

  @Override
  public void inject(OrganizationLoginFragment fragment) {
    injectOrganizationLoginFragment(fragment);
  }

  private OrganizationLoginFragment injectOrganizationLoginFragment(OrganizationLoginFragment instance) {
    // Gives nested fragments access to the root fragment injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.fragmentInjector());
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the constructor's module and fragment, not the instance passed to inject.
    instance.viewModel = OrganizationLoginViewModelFactory.provideViewModel(organizationLoginModule, organizationLoginFragment, presenter);
    // The keyboard manager is fetched from the root's keyboardControl provider on each inject
    // call.
    instance.keyboardManager = appComponentImpl.keyboardControl.get();
    return instance;
  }
}
