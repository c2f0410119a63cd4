/*
 * Injects an OnboardingSalesFragment with two view models. The constructor stores the root
 * component, module and fragment, then initialize builds a sales presenter and an onboarding
 * view-model factory from root providers. inject sets the child injector, factory and navigator,
 * then resolves the fragment's own view model from the presenter and its shared view model from
 * the onboarding factory. initialize has to finish before inject, since both resolutions read
 * fields it sets.
 */
package app.di.subcomponents;

import app.di.OnboardingSalesModule;
import app.di.OnboardingSalesViewModelFactory;
import app.di.OnboardingSalesViewModelFactory2;
import onboarding.OnboardingViewModelFactory;
import app.onboarding.sales.OnboardingSalesPresenter;
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment;
import dagger.android.AndroidInjector;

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

  /**
   * Built once in initialize and reused by every inject call on this instance.
   */
  public OnboardingSalesPresenter presenter;

  /**
   * Onboarding factory used only for the fragment's shared view model.
   */
  public OnboardingViewModelFactory viewModelFactory;

  @SuppressWarnings("unchecked")
  private void initialize(final OnboardingSalesModule onboardingSalesModuleParam,
      final OnboardingSalesFragment onboardingSalesFragmentParam) {
    // getProductRepository is a method call, so it runs once here at construction, while the other
    // arguments are providers passed on unread.
    this.presenter = new OnboardingSalesPresenter(appComponentImpl.settingsRepositoryFactory, appComponentImpl.getProductRepository(), appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.settingsStore);
    // Every argument is a root field handed over as is; this factory holds many root dependencies,
    // so the root must expose each of them.
    this.viewModelFactory = new OnboardingViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.authenticator, appComponentImpl.deviceRegister, appComponentImpl.settingsStore, appComponentImpl.settingsRepositoryFactory, appComponentImpl.userSettingsRepository, appComponentImpl.kidsCourseFlagUpdater, appComponentImpl.notificationRepository, appComponentImpl.osVersion, appComponentImpl.lessonRepository, appComponentImpl.classroomRepository, appComponentImpl.eventBus, appComponentImpl.rexUserSync, appComponentImpl.appLocaleController, appComponentImpl.languageCodeFactory, appComponentImpl.purchaseManager);
  }

  @Override
  public void inject(OnboardingSalesFragment fragment) {
    injectOnboardingSalesFragment(fragment);
  }

  private OnboardingSalesFragment injectOnboardingSalesFragment(OnboardingSalesFragment instance) {
    // Gives the fragment the root fragment injector for its children.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.fragmentInjector());
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The fragment's own view model comes from the presenter and the module and fragment stored at
    // construction.
    instance.viewModel = OnboardingSalesViewModelFactory2.provideViewModel(onboardingSalesModule, onboardingSalesFragment, presenter);
    // The shared view model is resolved through the second factory class, from the same module and
    // fragment.
    instance.sharedViewModel = OnboardingSalesViewModelFactory.provideViewModel(onboardingSalesModule, onboardingSalesFragment, viewModelFactory);
    return instance;
  }
}
