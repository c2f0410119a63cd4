package app.bravofen;

import crash.CrashReporter;
import resources.ResourceProvider;
import fc.b_2;
import fc.d_2;
import user.repository.UserRepository;

/**
 * Creates a fresh BravoFenViewModel per get() call, reading each of the three providers once, in
 * the order the constructor takes them.
 */
public final class ResourceFactory implements b_2 {

    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<UserRepository> userRepositoryProvider;
    private final d_2<ResourceProvider> resourceProvider;

    public ResourceFactory(
            final d_2<CrashReporter> crashlyticsProvider,
            final d_2<UserRepository> userRepositoryProvider,
            final d_2<ResourceProvider> resourceProvider
    ) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public Object get() {
        return new BravoFenViewModel(crashlyticsProvider.get(), userRepositoryProvider.get(), resourceProvider.get());

    }
}
