/*
 * Injects a UI mode switcher fragment. The constructor stores the module and fragment and wraps
 * view-model creation in a Provider lambda. inject sets the root's factory and navigator, then
 * hands module, stored fragment and provider to UiModeSwitcherViewModelFactory.
 */
package app.di.subcomponents;

import app.di.UiModeSwitcherModule;
import app.di.UiModeSwitcherViewModelFactory;
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import uimode.UiModeSwitcherViewModelImpl;

/**
 * Injector for one UiModeSwitcherFragment: its view model on the root's crash reporter, user
 * repository and UI mode switcher.
 */
public final class UiModeSwitcherFragmentSubcomponent implements AndroidInjector<UiModeSwitcherFragment> {
  private final AppComponent appComponentImpl;

  private final UiModeSwitcherModule uiModeSwitcherModule;

  private final UiModeSwitcherFragment fragment;

  /**
   * Each get() on this provider builds a new view model.
   */
  private final Provider<UiModeSwitcherViewModelImpl> presenter;

  public UiModeSwitcherFragmentSubcomponent(AppComponent appComponentImpl, UiModeSwitcherModule moduleParam,
      UiModeSwitcherFragment fragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.uiModeSwitcherModule = moduleParam;
    this.fragment = fragmentParam;
    // Root providers and getUiModeSwitcher() are evaluated on every get(), not when the
    // subcomponent is built.
    this.presenter = () -> new UiModeSwitcherViewModelImpl(appComponentImpl.crashReporter.get(),
        appComponentImpl.userRepository.get(), appComponentImpl.getUiModeSwitcher().get());
  }

  @Override
  public void inject(UiModeSwitcherFragment instance) {
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the fragment stored at construction, not the instance argument.
    instance.viewModel = UiModeSwitcherViewModelFactory.createUiModeSwitcherViewModel(uiModeSwitcherModule, fragment, presenter);
  }
}
