/*
 * Injects an InAppMessageFragment. The constructor stores the root component, module and fragment
 * and sets up a lazy view-model provider; inject sets the child-fragment injector, the factory and
 * the navigator, then resolves the view model through that provider. No root dependency is read
 * until the provider's get runs.
 */
package app.di.subcomponents;

import app.di.InAppMessageModule;
import app.di.InAppMessageViewModelFactory;
import app.inappmessage.InAppMessageViewModel;
import com.belriria.student.feature.in_app_message.InAppMessageFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

/**
 * Injector for one InAppMessageFragment: the view model, kept in the fragment's store, reads the
 * message through the root's notification repository and logs to its analytics store.
 */
public final class InAppMessageSubcomponentImpl implements AndroidInjector<InAppMessageFragment> {
  private final AppComponent appComponentImpl;

  private final InAppMessageModule inAppMessageModule;

  private final InAppMessageFragment inAppMessageFragment;

  /**
   * Each get builds a new InAppMessageViewModel; whether one or many are made depends on how
   * InAppMessageViewModelFactory calls it.
   */
  public final Provider<InAppMessageViewModel> inAppMessageViewModelProvider;

  public InAppMessageSubcomponentImpl(AppComponent appComponentImpl, InAppMessageModule inAppMessageModuleParam,
      InAppMessageFragment inAppMessageFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.inAppMessageModule = inAppMessageModuleParam;
    this.inAppMessageFragment = inAppMessageFragmentParam;
    // Root providers are read inside the lambda, so their values are taken when a view model is
    // built, not when this injector is constructed.
    this.inAppMessageViewModelProvider = () -> new InAppMessageViewModel(appComponentImpl.crashReporter.get(),
        appComponentImpl.userRepository.get(), appComponentImpl.coroutineScope.get(),
        appComponentImpl.notificationRepository.get(), appComponentImpl.eventBus.get(), appComponentImpl.settingsStore.get(),
        appComponentImpl.vibrator.get());
  }

  @Override
  public void inject(InAppMessageFragment instance) {
    // Lets fragments nested in this one find an injector through the root component.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.fragmentInjector());
    // Fetched from root providers on every inject call.
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The view model is resolved against the module and fragment stored at construction.
    instance.viewModel = InAppMessageViewModelFactory.provideInAppMessageViewModel(inAppMessageModule, inAppMessageFragment, inAppMessageViewModelProvider);
  }
}
