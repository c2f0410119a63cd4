/*
 * Supplies BravoFenViewModelImpl to Dagger. The constructor stores three javax.inject providers,
 * and get() passes what they return straight into the view model's constructor.
 */
package app.bravofen;

import crash.CrashReporter;
import resources.ResourceProvider;
import bravofen.BravoFenViewModelImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;

/**
 * Creates a fresh BravoFenViewModel per get() call, reading each of the three providers once, in
 * the order the constructor takes them.
 */
public final class ResourceFactory implements Factory<BravoFenViewModelImpl> {

    /**
     * Typed as a CrashReporter provider whatever its name; its value becomes the view model's
     * first constructor argument.
     */
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ResourceProvider> resourceProvider;

    public ResourceFactory(
            final Provider<CrashReporter> crashlyticsProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<ResourceProvider> resourceProvider
    ) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public BravoFenViewModelImpl get() {
        // Nothing is cached here, so each result carries whatever scoping the providers apply. A
        // provider that throws makes get() throw before the view model is built.
        return new BravoFenViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(), resourceProvider.get());

    }
}
