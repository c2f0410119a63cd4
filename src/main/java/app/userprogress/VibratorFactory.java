/*
 * Dagger factory that creates a new UserProgressSummaryViewModelImpl on each get() call. Every
 * time, it pulls a crash reporter, a user repository and a vibrator from their providers, and it
 * keeps no state beyond those three providers.
 */
package app.userprogress;

import crash.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

import user.repository.UserRepository;

import vibration.Vibrator2;

public final class VibratorFactory implements Factory {

    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Vibrator2> vibratorProvider;

    public VibratorFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<Vibrator2> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        // The constructor arguments follow the same fixed order as the provider fields.
        return new UserProgressSummaryViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.vibratorProvider.get());
    }
}
