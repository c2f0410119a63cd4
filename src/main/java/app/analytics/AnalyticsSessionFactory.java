package app.analytics;

import analytics2.SettingsStore;

import crash.CrashReporter;

import fc.b_2;
import fc.d_2;

import user.repository.UserRepository;

public final class AnalyticsSessionFactory implements b_2 {
    private final d_2<SettingsStore> analyticsProvider;
    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<UserRepository> userRepositoryProvider;

    public AnalyticsSessionFactory(d_2<CrashReporter> crashlyticsProvider, d_2<UserRepository> userRepositoryProvider, d_2<SettingsStore> analyticsProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new ApiManager from the providers' current values; its argument order
        // differs from the constructor's.
        return new ApiManager(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.analyticsProvider.get());
    }
}
