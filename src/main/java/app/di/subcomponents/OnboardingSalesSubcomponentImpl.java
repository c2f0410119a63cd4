package app.di.subcomponents;

import app.di.OnboardingSalesModule;
import app.di.OnboardingSalesSharedViewModelFactory_ProvideViewModelFactory;
import app.di.OnboardingSalesViewModelFactory_ProvideViewModelFactory;
import onboarding.OnboardingViewModelFactory;
import app.onboarding.sales.OnboardingSalesPresenter;
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment;
import dagger.android.AndroidInjector;

/**
 * Injector for one OnboardingSalesFragment. It wires a page view model from presenter and a shared
 * view model from viewModelFactory.
 */
public final class OnboardingSalesSubcomponentImpl implements AndroidInjector<OnboardingSalesFragment> {
  private final AppComponent appComponentImpl;

  private final OnboardingSalesSubcomponentImpl onboardingSalesFragmentSubcomponentImpl = this;

  private OnboardingSalesModule onboardingSalesModule;

  private OnboardingSalesFragment onboardingSalesFragment;

  public OnboardingSalesSubcomponentImpl(AppComponent appComponentImpl,
      OnboardingSalesModule onboardingSalesModuleParam,
      OnboardingSalesFragment onboardingSalesFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.onboardingSalesModule = onboardingSalesModuleParam;
    this.onboardingSalesFragment = onboardingSalesFragmentParam;
    initialize(onboardingSalesModuleParam, onboardingSalesFragmentParam);
  }

  public OnboardingSalesPresenter presenter;

  public OnboardingViewModelFactory viewModelFactory;

  /**
   * Both objects are created once per subcomponent. viewModelFactory pulls many app-level
   * providers, so its construction cost is paid here rather than at each inject.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final OnboardingSalesModule onboardingSalesModuleParam,
      final OnboardingSalesFragment onboardingSalesFragmentParam) {
    this.presenter = new OnboardingSalesPresenter(appComponentImpl.settingsRepositoryFactory, appComponentImpl.authManager, appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.settingsStoreProvider);
    this.viewModelFactory = new OnboardingViewModelFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.authenticatorProvider, appComponentImpl.authSession, appComponentImpl.settingsStoreProvider, appComponentImpl.settingsRepositoryFactory, appComponentImpl.analytics, appComponentImpl.userFlagRepository, appComponentImpl.notificationRepositoryProvider, appComponentImpl.sdkVersionProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.subscriptionRepositoryProvider, appComponentImpl.eventBusProvider, appComponentImpl.rexUserSyncProvider, appComponentImpl.appLocaleControllerProvider, appComponentImpl.languageCodeFactory);
  }

  @Override
  public void inject(OnboardingSalesFragment fragment) {
    injectOnboardingSalesFragment(fragment);
  }

  /**
   * Both view models are resolved with the module and fragment stored at construction, so
   * injecting a different fragment instance still binds to the original one.
   */
  private OnboardingSalesFragment injectOnboardingSalesFragment(OnboardingSalesFragment instance) {
    instance.childFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    instance.viewModel = OnboardingSalesViewModelFactory_ProvideViewModelFactory.provideViewModel(onboardingSalesModule, onboardingSalesFragment, presenter);
    // The shared view model gets its own factory, separate from the page presenter. Each factory
    // must reach its matching provider method.
    instance.sharedViewModel = OnboardingSalesSharedViewModelFactory_ProvideViewModelFactory.provideViewModel(onboardingSalesModule, onboardingSalesFragment, viewModelFactory);
    return instance;
  }
}
