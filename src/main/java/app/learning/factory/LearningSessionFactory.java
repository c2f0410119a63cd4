/*
 * Dagger factory that creates a new SearchLessonsViewModelImpl on each get call. The constructor
 * stores six providers. get asks each provider for one instance in a fixed order: crash reporter,
 * user repository, settings store, expressions view model, pager, then vibrator. It passes them by
 * position to the view model's constructor. Nothing is cached here, so each call gives a fresh
 * view model, and any scoping on the providers decides whether dependencies are shared.
 */
package app.learning.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.List;

import app.di.SearchLessonsPagingSourceFactory;
import app.core.time.ExpressionsViewModel;
import analytics2.SettingsStore;
import app.lessons.ListItem;
import classroom.paging.Pager;
import crash.CrashReporter;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class LearningSessionFactory implements Factory {
  private final Provider<CrashReporter> crashlyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsStore> analyticsProvider;

  private final Provider<ExpressionsViewModel> learningTimerProvider;

  private final Provider<Pager<List<ListItem>>> pagerProvider;

  private final Provider<Vibrator2> vibratorProvider;

  public LearningSessionFactory(Provider<CrashReporter> crashlyticsProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SettingsStore> analyticsProvider,
      Provider<ExpressionsViewModel> learningTimerProvider,
      SearchLessonsPagingSourceFactory pagerProvider, Provider<Vibrator2> vibratorProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.learningTimerProvider = learningTimerProvider;
    // The paging source factory is kept through a raw Provider cast, so it must be a Provider at
    // runtime; get later reads a Pager of ListItem lists from it.
    this.pagerProvider = (Provider) pagerProvider;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public final Object get() {
    CrashReporter crashReporter = crashlyticsProvider.get();
    UserRepository userRepository = userRepositoryProvider.get();
    SettingsStore analytics = analyticsProvider.get();
    ExpressionsViewModel learningTimer = learningTimerProvider.get();
    Pager<List<ListItem>> pager = pagerProvider.get();
    Vibrator2 vibrator = vibratorProvider.get();
    // Arguments follow the view model constructor's parameter order; reordering same-typed
    // arguments could still compile but bind the wrong objects.
    return new SearchLessonsViewModelImpl(crashReporter, userRepository, analytics, learningTimer,
        (Pager) pager, vibrator);
  }
}
