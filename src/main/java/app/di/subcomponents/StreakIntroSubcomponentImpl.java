/*
 * Injects a StreakIntroFragment. The constructor stores the root component, module and fragment,
 * then initialize builds a StreakIntroPresenter from the root's crash reporter, user repository,
 * user settings repository and vibrator. inject sets the child injector, factory and navigator,
 * then resolves the view model from the presenter.
 */
package app.di.subcomponents;

import app.di.StreakIntroModule;
import app.di.StreakIntroProvider_ProvideViewModelFactory;
import app.streak.intro.StreakIntroPresenter;
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment;
import dagger.android.AndroidInjector;

public final class StreakIntroSubcomponentImpl implements AndroidInjector<StreakIntroFragment> {
  private final AppComponent appComponentImpl;

  private final StreakIntroSubcomponentImpl streakIntroFragmentSubcomponentImpl = this;

  private StreakIntroModule streakIntroModule;

  private StreakIntroFragment streakIntroFragment;

  public StreakIntroSubcomponentImpl(AppComponent appComponentImpl,
      StreakIntroModule streakIntroModuleParam, StreakIntroFragment streakIntroFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.streakIntroModule = streakIntroModuleParam;
    this.streakIntroFragment = streakIntroFragmentParam;
    initialize(streakIntroModuleParam, streakIntroFragmentParam);
  }

  /**
   * Set in initialize, which the constructor calls before any inject can happen.
   */
  public StreakIntroPresenter presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final StreakIntroModule streakIntroModuleParam,
      final StreakIntroFragment streakIntroFragmentParam) {
    // All four arguments are root providers passed unread; the presenter fetches them when it
    // needs them.
    this.presenter = new StreakIntroPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.userSettingsRepository, appComponentImpl.vibrator);
  }

  @Override
  public void inject(StreakIntroFragment fragment) {
    injectStreakIntroFragment(fragment);
  }

  private StreakIntroFragment injectStreakIntroFragment(StreakIntroFragment instance) {
    // Gives nested fragments the root fragment injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.fragmentInjector());
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Resolved against the module and fragment held since construction.
    instance.viewModel = StreakIntroProvider_ProvideViewModelFactory.provideViewModel(streakIntroModule, streakIntroFragment, presenter);
    return instance;
  }
}
