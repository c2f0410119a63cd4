/*
 * Fills the injected fields of one DktOffboardingFragment. The constructor builds a
 * DktOffboardingViewModelProvider and a VeltaRexPresenter from AppComponent dependencies. inject
 * then copies shared objects from AppComponent providers into the fragment. It also hands those
 * two built objects, with the module and the fragment captured at creation, to static provider
 * methods for viewModel and sharedViewModel.
 */
package app.di.subcomponents;

import app.di.DktOffboardingModule;
import app.di.DktOffboardingPresenterProvider;
import app.di.DktOffboardingViewModelProvider;
import app.dkt.offboarding.DktOffboardingViewModel;
import app.veltarex.VeltaRexPresenter;
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DktOffboardingSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final DktOffboardingModule dktOffboardingModule;

  private final DktOffboardingSubcomponent dktOffboardingFragmentSubcomponentImpl = this;

  private final DktOffboardingFragment instance2;

  public final DktOffboardingViewModelProvider dktOffboardingViewModel;

  public final VeltaRexPresenter veltaRexPresenter;

  public DktOffboardingSubcomponent(AppComponent appComponentImpl,
      DktOffboardingModule dktOffboardingModule, DktOffboardingFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.dktOffboardingModule = dktOffboardingModule;
    this.instance2 = instance2;
    // Built once per subcomponent, so repeated inject calls reuse the same provider and presenter.
    dktOffboardingViewModel = new DktOffboardingViewModelProvider(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.vibrator);
    veltaRexPresenter = new VeltaRexPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.authenticator, appComponentImpl.deviceRegister, appComponentImpl.settingsStore, appComponentImpl.eventBus);
  }

  @Override
  public void inject(Object arg0) {
    DktOffboardingFragment fragment = (DktOffboardingFragment) arg0;
    // Gives the fragment the AndroidInjector it uses to inject its own child fragments.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // Both lookups receive instance2, the fragment passed at creation, not arg0.
    fragment.viewModel = DktOffboardingViewModelProvider.provideViewModel(dktOffboardingModule, instance2, dktOffboardingViewModel);
    fragment.sharedViewModel = DktOffboardingPresenterProvider.providePresenter(dktOffboardingModule, instance2, veltaRexPresenter);
  }
}
