package app.di.subcomponents;

import app.di.InAppMessageModule;
import app.di.InAppMessageViewModelFactory_ProvideInAppMessageViewModelFactory;
import app.inappmessage.InAppMessagePresenter;
import com.belriria.student.feature.in_app_message.InAppMessageFragment;
import dagger.android.AndroidInjector;

/**
 * Injector for one InAppMessageFragment. It builds a presenter once and supplies it as the
 * fragment's view model.
 */
public final class InAppMessageSubcomponentImpl implements AndroidInjector<InAppMessageFragment> {
  private final AppComponent appComponentImpl;

  private final InAppMessageSubcomponentImpl inAppMessageFragmentSubcomponentImpl = this;

  private InAppMessageModule inAppMessageModule;

  private InAppMessageFragment inAppMessageFragment;

  public InAppMessageSubcomponentImpl(AppComponent appComponentImpl,
      InAppMessageModule inAppMessageModuleParam, InAppMessageFragment inAppMessageFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.inAppMessageModule = inAppMessageModuleParam;
    this.inAppMessageFragment = inAppMessageFragmentParam;
    initialize(inAppMessageModuleParam, inAppMessageFragmentParam);
  }

  public InAppMessagePresenter presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final InAppMessageModule inAppMessageModuleParam,
      final InAppMessageFragment inAppMessageFragmentParam) {
    // Created once in the constructor. The coroutine scope and event bus are passed as providers,
    // so the presenter reads them when it needs them.
    this.presenter = new InAppMessagePresenter(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.coroutineScopeProvider, appComponentImpl.notificationRepositoryProvider, appComponentImpl.eventBusProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.vibratorProvider);
  }

  @Override
  public void inject(InAppMessageFragment fragment) {
    injectInAppMessageFragment(fragment);
  }

  /**
   * Uses the module and fragment kept from construction. instance only receives the injected
   * fields.
   */
  private InAppMessageFragment injectInAppMessageFragment(InAppMessageFragment instance) {
    instance.childFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    instance.viewModel = InAppMessageViewModelFactory_ProvideInAppMessageViewModelFactory.provideInAppMessageViewModel(inAppMessageModule, inAppMessageFragment, presenter);
    return instance;
  }
}
