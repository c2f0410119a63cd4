package app.activity;

import app.widget.factory.AvailabilityChecker;
import app.widget.factory.AvailabilityCheckerProvider;

import crash.CrashReporter;

import eventbus.EventBus;

import fc.b_2;
import fc.d_2;

import settings.UserSettingsRepository;
import settings.UserSettingsRepositoryProvider;

import user.repository.UserRepository;

import vibration.Vibrator2;

public final class AvailabilityCheckerFactory implements b_2 {
    private final d_2<AvailabilityChecker> availabilityCheckerProvider;
    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<EventBus> eventBusProvider;
    private final d_2<UserRepository> userRepositoryProvider;
    private final d_2<UserSettingsRepository> userSettingsRepositoryProvider;
    private final d_2<Vibrator2> vibratorProvider;

    @SuppressWarnings("unchecked")
    public AvailabilityCheckerFactory(AvailabilityCheckerProvider availabilityCheckerProvider, UserSettingsRepositoryProvider userSettingsRepositoryProvider, d_2<CrashReporter> crashlyticsProvider, d_2<UserRepository> userRepositoryProvider, d_2<Vibrator2> vibratorProvider, d_2<EventBus> eventBusProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // Both concrete provider types are cast through the raw type without a check; a provider
        // yielding another type fails only when get() assigns its value.
        this.userSettingsRepositoryProvider = (d_2<UserSettingsRepository>) (d_2) userSettingsRepositoryProvider;
        this.vibratorProvider = vibratorProvider;
        this.eventBusProvider = eventBusProvider;
        this.availabilityCheckerProvider = (d_2<AvailabilityChecker>) (d_2) availabilityCheckerProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in one order but passed to DataSharingOptions in another, so
        // keep argument positions matched when editing.
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        EventBus eventBus = this.eventBusProvider.get();
        AvailabilityChecker availabilityChecker = this.availabilityCheckerProvider.get();
        return new DataSharingOptions(crashReporter, availabilityChecker, userSettingsRepository, userRepository, eventBus, vibrator);
    }
}
