/*
 * Dagger factory that builds a LessonResultStreakViewModel from six injected providers. The
 * constructor only stores the providers, two of them after a raw-type cast. get() pulls one value
 * from each provider and passes them to the view model constructor, so every get() call yields a
 * new view model instance.
 */
package app.activity;

import app.widget.factory.AvailabilityChecker;

import crash.CrashReporter;

import eventbus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

import user.repository.UserRepository;

import vibration.Vibrator2;

public final class AvailabilityCheckerFactory implements Factory {
    private final Provider<AvailabilityChecker> availabilityCheckerProvider;
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * The suppression covers the two casts through the raw Provider type below, which store the
     * passed factories under the fields' generic Provider types without a compile-time check.
     */
    @SuppressWarnings("unchecked")
    public AvailabilityCheckerFactory(Provider<AvailabilityChecker> availabilityCheckerProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<Vibrator2> vibratorProvider, Provider<EventBus> eventBusProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // A UserSettingsRepositoryFactory is kept as a Provider<UserSettingsRepository>, so its
        // get() must return that repository type or get() below fails when it reads the value.
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
        this.vibratorProvider = vibratorProvider;
        this.eventBusProvider = eventBusProvider;
        this.availabilityCheckerProvider = (Provider<AvailabilityChecker>) (Provider) availabilityCheckerProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in one order but passed to LessonResultStreakViewModel in another, so
        // keep argument positions matched when editing.
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        EventBus eventBus = this.eventBusProvider.get();
        AvailabilityChecker availabilityChecker = this.availabilityCheckerProvider.get();
        // Each value comes from its provider on this call, so whether dependencies are shared
        // between view models rests on how those providers are scoped.
        return new LessonResultStreakViewModel(crashReporter, availabilityChecker, userSettingsRepository, userRepository, eventBus, vibrator);
    }
}
