/*
 * Injects one StreakWidgetIntroFragment. The constructor builds one StreakWidgetIntroPresenter
 * from six app component providers. inject sets the Android injector, view model factory and
 * navigator, and gets the view model from StreakIntroModuleProvider with the stored module,
 * fragment and presenter. It also gives the fragment an AppWidgetManager and a ComponentName
 * naming the StreakWidget2x1 class.
 */
package app.di.subcomponents;

import app.di.StreakIntroModule;
import app.di.StreakIntroModuleProvider;
import javax.inject.Provider;
import app.streak.intro2.StreakWidgetIntroPresenter;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import com.belriria.student.widget.views.StreakWidget2x1;
import usersettings.UserSettingsRepository;
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import eventbus.EventBus;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class StreakWidgetIntroFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final StreakIntroModule streakIntroModule;

  private final StreakWidgetIntroFragment fragment;

  private final StreakWidgetIntroFragmentSubcomponent streakWidgetIntroFragmentSubcomponentImpl = this;

  public final StreakWidgetIntroPresenter streakWidgetIntroPresenter;

  public StreakWidgetIntroFragmentSubcomponent(AppComponent appComponent,
      StreakIntroModule streakIntroModuleParam, StreakWidgetIntroFragment streakWidgetIntroFragmentParam) {
    this.appComponentImpl = appComponent;
    this.streakIntroModule = streakIntroModuleParam;
    this.fragment = streakWidgetIntroFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    Provider<UserSettingsRepository> provider2 = appComponent.userSettingsRepository;
    Provider<EventBus> provider3= appComponent.eventBus;
    Provider<AppWidgetManager> value = appComponent.appWidgetManager;
    // The raw Provider cast lets the app component's vibrator provider stand where a Provider of
    // Vibrator2 is required. The cast is unchecked, so no type check happens at this point.
    Provider<Vibrator2> provider4 = (Provider) appComponent.vibrator;

    // The widget manager provider goes first, ahead of the user settings repository, crash
    // reporter, user repository, event bus and vibrator.
    this.streakWidgetIntroPresenter = new StreakWidgetIntroPresenter(value, provider2, provider, provider1, provider3, provider4 );
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException for anything other than a StreakWidgetIntroFragment.
    StreakWidgetIntroFragment injectMembersInstance = (StreakWidgetIntroFragment) varInstance;
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(injectMembersInstance, appComponentImpl.fragmentInjector());
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    injectMembersInstance.viewModel = StreakIntroModuleProvider.provideViewModel(streakIntroModule, fragment, streakWidgetIntroPresenter);
    // Resolved from the same appWidgetManager provider the presenter received, but at inject time
    // rather than at construction.
    injectMembersInstance.appWidgetManager = appComponentImpl.appWidgetManager.get();
    // Pairs the application from applicationProvider with the StreakWidget2x1 class. A new
    // ComponentName is built on every inject call.
    injectMembersInstance.componentName = new ComponentName(appComponentImpl.applicationProvider.get(), StreakWidget2x1.class);
  }
}
