/*
 * Builds one VeltaRexPresenter from the app component's crash reporter, user repository,
 * authenticator, device register, settings store and event bus. On inject, it sets the activity's
 * view model factory and navigator, plus a view model that VeltaRexViewModelFactory makes from the
 * stored activity and that presenter. No module is involved.
 */
package app.di.subcomponents;

import app.di.VeltaRexViewModelFactory;
import javax.inject.Provider;
import app.veltarex.VeltaRexPresenter;
import auth.DeviceRegisterProvider;
import auth.Authenticator;
import com.belriria.student.feature.institutional_user.VeltaRexActivity;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import eventbus.EventBus;
import user.repository.UserRepository;

/**
 * Member injector for one VeltaRexActivity. Unlike the fragment injectors, it sets no
 * childFragmentInjector.
 */
public final class VeltaRexActivitySubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final VeltaRexActivity activity;

  private final VeltaRexActivitySubcomponent veltaRexActivitySubcomponentImpl = this;

  public final VeltaRexPresenter veltaRexActivityPresenter;

  public VeltaRexActivitySubcomponent(AppComponent appComponent,
      VeltaRexActivity veltaRexActivityParam) {
    this.appComponentImpl = appComponent;
    this.activity = veltaRexActivityParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    Provider<Authenticator> provider2 = appComponent.authenticator;
    DeviceRegisterProvider provider3 = appComponent.deviceRegister;
    Provider<EventBus> provider4 = appComponent.eventBus;

    // Same argument order as the VeltaRexPresenter built in the EvraRix fragment injector, so a
    // change to the presenter's constructor affects both places.
    this.veltaRexActivityPresenter = new VeltaRexPresenter(provider, provider1, provider2, provider3, appComponent.settingsStore, provider4);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException for anything but a VeltaRexActivity.
    VeltaRexActivity injectMembersInstance = (VeltaRexActivity) varInstance;
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the activity stored at construction, not varInstance.
    injectMembersInstance.veltaRexViewModel = VeltaRexViewModelFactory.provideViewModel(activity, veltaRexActivityPresenter);
  }
}
