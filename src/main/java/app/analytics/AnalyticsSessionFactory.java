/*
 * Dagger factory that creates a LeaveReviewViewModelImpl from a crash reporter, a user repository
 * and a settings store, each drawn from its provider when get() runs.
 */
package app.analytics;

import analytics2.SettingsStore;

import crash.CrashReporter;

import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

import user.repository.UserRepository;

public final class AnalyticsSessionFactory implements Factory {
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Providers are stored unresolved, so constructing this factory touches no dependency; the
     * three values are fetched only inside get(), once per call.
     */
    public AnalyticsSessionFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<SettingsStore> analyticsProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new LeaveReviewViewModelImpl from the providers' current values; its argument order
        // differs from the constructor's.
        return new LeaveReviewViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.analyticsProvider.get());
    }
}
