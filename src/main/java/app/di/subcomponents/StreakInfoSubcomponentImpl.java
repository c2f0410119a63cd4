/*
 * Injects a StreakInfoFragment. The constructor stores the root component, module and fragment,
 * then initialize builds a StreakInfoPresenter from the root's crash reporter, user repository and
 * date-time provider. inject fills the child injector, factory and navigator, then resolves the
 * view model through the presenter.
 */
package app.di.subcomponents;

import app.di.StreakInfoModule;
import app.di.StreakInfoProvider_ProvideViewModelFactory;
import app.streak.info.StreakInfoPresenter;
import com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment;
import dagger.android.AndroidInjector;

public final class StreakInfoSubcomponentImpl implements AndroidInjector<StreakInfoFragment> {
  private final AppComponent appComponentImpl;

  private final StreakInfoSubcomponentImpl streakInfoFragmentSubcomponentImpl = this;

  private StreakInfoModule streakInfoModule;

  private StreakInfoFragment streakInfoFragment;

  public StreakInfoSubcomponentImpl(AppComponent appComponentImpl,
      StreakInfoModule streakInfoModuleParam,
      StreakInfoFragment streakInfoFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.streakInfoModule = streakInfoModuleParam;
    this.streakInfoFragment = streakInfoFragmentParam;
    initialize(streakInfoModuleParam, streakInfoFragmentParam);
  }

  /**
   * Built once in initialize and reused by every inject call.
   */
  public StreakInfoPresenter presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final StreakInfoModule streakInfoModuleParam,
      final StreakInfoFragment streakInfoFragmentParam) {
    // The date-time provider is passed unread, so the presenter reads the time only when it asks
    // for it.
    this.presenter = new StreakInfoPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.dateTimeProvider);
  }

  @Override
  public void inject(StreakInfoFragment fragment) {
    injectStreakInfoFragment(fragment);
  }

  private StreakInfoFragment injectStreakInfoFragment(StreakInfoFragment instance) {
    // Sets the child-fragment injector field directly.
    instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the module and fragment stored at construction, not the one passed to inject.
    instance.viewModel = StreakInfoProvider_ProvideViewModelFactory.provideViewModel(streakInfoModule, streakInfoFragment, presenter);
    return instance;
  }
}
