/*
 * Wires one EvraRixFragment to two presenters. The constructor gathers providers from the app
 * component, plus a locally made Ticker provider, and builds an EvraRixInteractor and a
 * VeltaRexPresenter. After setting the Android injector, view model factory and navigator, inject
 * hands each presenter to its own view model factory together with the stored module and fragment.
 * The crash reporter, user repository, authenticator and device register feed both presenters.
 */
package app.di.subcomponents;

import time.Ticker;
import app.di.EvraRixModule;
import app.di.EvraRixViewModelFactory;
import app.di.EvraRixViewModelFactoryTwo;
import javax.inject.Provider;
import app.evrarix.coroutines.EvraRixInteractor;
import app.veltarex.VeltaRexPresenter;
import auth.DeviceRegisterProvider;
import auth.Authenticator;
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import subscription.PurchaseManager;
import user.repository.UserRepository;
import vibration.Vibrator2;

/**
 * Member injector for one EvraRixFragment. Both presenters are built once here, so
 * every inject call on this instance hands out view models backed by the same two presenters.
 */
public final class EvraRixFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final EvraRixModule evraRixModule;

  private final EvraRixFragment fragment;

  private final EvraRixFragmentSubcomponent evraRixFragmentSubcomponentImpl = this;

  public final EvraRixInteractor evraRixPresenter;

  public final VeltaRexPresenter veltaRexPresenter;

  public EvraRixFragmentSubcomponent(AppComponent appComponent,
      EvraRixModule evraRixModuleParam,
      EvraRixFragment evraRixFragmentParam) {
    this.appComponentImpl = appComponent;
    this.evraRixModule = evraRixModuleParam;
    this.fragment = evraRixFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    DeviceRegisterProvider provider2 = appComponent.deviceRegister;
    Provider<PurchaseManager> provider3 = appComponent.purchaseManager;
    // A constructor reference, so every get on this provider creates a new Ticker instead of
    // reading one from the app component.
    Provider<Ticker> provider4 = Ticker::new;
    Provider<Authenticator> provider5 = appComponent.authenticator;
    Provider<? extends Vibrator2> provider6 = appComponent.vibrator;

    // Argument order matters: crash reporter, user repository, device register, purchase manager,
    // ticker, authenticator, vibrator.
    this.evraRixPresenter =
        new EvraRixInteractor(provider, provider1, provider2, provider3, provider4, provider5, provider6);
    // Here the authenticator comes before the device register, the reverse of the interactor's
    // order. The settings store and event bus are read straight from the app component.
    this.veltaRexPresenter = new VeltaRexPresenter(provider, provider1, provider5, provider2, appComponent.settingsStore, appComponent.eventBus);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException for anything other than an EvraRixFragment.
    EvraRixFragment injectMembersInstance = (EvraRixFragment) varInstance;
    // Sets the fragment's Android injector through DaggerFragment_MembersInjector rather than by
    // assigning a field.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(injectMembersInstance, appComponentImpl.fragmentInjector());
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // The interactor goes to EvraRixViewModelFactoryTwo, while the VeltaRex presenter goes to
    // EvraRixViewModelFactory on the next line.
    injectMembersInstance.evraRixViewModel = EvraRixViewModelFactoryTwo.provideViewModel(evraRixModule, fragment, evraRixPresenter);
    injectMembersInstance.veltaRexViewModel = EvraRixViewModelFactory.provideViewModel(evraRixModule, fragment, veltaRexPresenter);
  }
}
