/*
 * The providers are stored as given and resolved only inside get(), so building the factory
 * creates no dependencies.
 */
package app.info;

import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;

/**
 * Creates a new InfoViewModelImpl per get() call from the crash reporter and the user repository.
 */
public final class InfoPresenter implements Factory<InfoViewModelImpl> {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public InfoPresenter(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public InfoViewModelImpl get() {
        // Both providers are asked on each call. Whether that yields new or shared dependencies
        // depends on how they are bound.
        return new InfoViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get());
    }
}
