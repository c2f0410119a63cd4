/*
 * Injects one TermsAndConditionsFragment. The constructor builds a single
 * TermsAndConditionsPresenter from eight app component values: four providers and four factory or
 * module objects. inject assigns the child fragment injector field directly and sets the view
 * model factory and navigator. It then gets the view model from TermsAndConditionsModuleProvider
 * with the stored module, the stored fragment and that presenter.
 */
package app.di.subcomponents;

import app.di.BillingInfoModule;
import app.di.StringResourceFactory;
import app.di.TermsAndConditionsModule;
import app.di.TermsAndConditionsModuleProvider;
import app.di.TermsLinkFactory;
import app.di.TermsTextFactory;
import javax.inject.Provider;
import app.terms.TermsAndConditionsPresenter;
import analytics2.SettingsStore;
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class TermsAndConditionsFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final TermsAndConditionsModule termsAndConditionsModule;

  private final TermsAndConditionsFragment fragment;

  private final TermsAndConditionsFragmentSubcomponent termsAndConditionsFragmentSubcomponentImpl = this;

  public final TermsAndConditionsPresenter termsAndConditionsPresenter;

  public TermsAndConditionsFragmentSubcomponent(AppComponent appComponent,
      TermsAndConditionsModule termsAndConditionsModuleParam, TermsAndConditionsFragment termsAndConditionsFragmentParam) {
    this.appComponentImpl = appComponent;
    this.termsAndConditionsModule = termsAndConditionsModuleParam;
    this.fragment = termsAndConditionsFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    StringResourceFactory value = appComponent.stringResourceFactory;
    BillingInfoModule value2 = appComponent.billingInfoModule;
    TermsTextFactory value3 = appComponent.termsTextFactory;
    TermsLinkFactory value4 = appComponent.termsLinkFactory;
    Provider<SettingsStore> provider2 = appComponent.settingsStore;
    Provider<? extends Vibrator2> provider3 = appComponent.vibrator;

    // Order: crash reporter, user repository, string resource factory, billing info module, terms
    // text, terms link, settings store, vibrator.
    this.termsAndConditionsPresenter = new TermsAndConditionsPresenter(provider, provider1,
    value, value2, value3, value4, provider2, provider3);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException when varInstance is of any other type.
    TermsAndConditionsFragment injectMembersInstance = (TermsAndConditionsFragment) varInstance;
    // Set by assigning mChildFragmentInjector directly, while several other injectors go through
    // DaggerFragment_MembersInjector instead.
    injectMembersInstance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the stored fragment, not varInstance.
    injectMembersInstance.viewModel = TermsAndConditionsModuleProvider.provideViewModel(termsAndConditionsModule,fragment,termsAndConditionsPresenter);
  }
}
