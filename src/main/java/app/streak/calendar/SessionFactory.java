/*
 * Creates a new StreakCalendarViewModelImpl on every get call, resolving the crash reporter and
 * user repository from their javax.inject providers each time.
 */
package app.streak.calendar;

import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;

public final class SessionFactory implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public SessionFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public final Object get() {
        CrashReporter crashlytics = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        // get returns Object because the class implements the raw Factory type, so callers receive
        // the view model without a typed result.
        return new StreakCalendarViewModelImpl(crashlytics, userRepository);
    }
}
