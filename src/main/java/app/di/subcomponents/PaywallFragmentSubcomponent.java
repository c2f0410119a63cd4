/*
 * Injects one PaywallFragment. The constructor collects nine dependencies from the app component
 * and builds one PaywallPresenter. inject sets the view model factory and navigator from the app
 * component, then gets the view model from PaywallModuleProvider with the stored module, the
 * stored fragment and that presenter. No child fragment injector is set here.
 */
package app.di.subcomponents;

import app.billing.ProductRepositoryFactory;
import app.di.BillingInfoModule;
import app.di.PaywallModule;
import app.di.PaywallModuleProvider;
import app.di.StringResourceFactory;
import javax.inject.Provider;
import app.settings.SettingsRepositoryFactory;
import analytics2.SettingsStore;
import com.belriria.student.feature.billing.paywall.PaywallFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import paywall.PaywallPresenter;
import resources.ResourceProvider;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class PaywallFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final PaywallModule paywallModule;

  private final PaywallFragment fragment;

  private final PaywallFragmentSubcomponent paywallFragmentSubcomponentImpl = this;

  public final PaywallPresenter paywallPresenter;

  public PaywallFragmentSubcomponent(AppComponent appComponent,
      PaywallModule paywallModuleParam, PaywallFragment paywallFragmentParam) {
    this.appComponentImpl = appComponent;
    this.paywallModule = paywallModuleParam;
    this.fragment = paywallFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    // The product repository comes from a getter call on the app component rather than a field.
    // That call happens once, at construction, not on each inject.
    ProductRepositoryFactory value = this.appComponentImpl.getProductRepository();
    Provider<ResourceProvider> provider2 = appComponent.resourceProvider;
    Provider<? extends Vibrator2> provider3 = appComponent.vibrator;
    Provider<SettingsStore> provider4 = appComponent.settingsStore;
    SettingsRepositoryFactory val = appComponent.settingsRepositoryFactory;
    StringResourceFactory val2 = appComponent.stringResourceFactory;
    BillingInfoModule val3 = appComponent.billingInfoModule;

    // Positional order: crash reporter, user repository, product repository, resource provider,
    // vibrator, settings store, settings repository factory, string resource factory, billing info
    // module.
    this.paywallPresenter = new PaywallPresenter(provider, provider1, value, provider2, provider3, provider4, val, val2, val3);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException if varInstance is not a PaywallFragment.
    PaywallFragment injectMembersInstance = (PaywallFragment) varInstance;
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    injectMembersInstance.viewModel = PaywallModuleProvider.provideViewModel(paywallModule, fragment, paywallPresenter);
  }
}
