/*
 * Dagger factory for the organization login view model. It holds three providers and, on each get,
 * resolves them and passes their instances to the constructor.
 */
package app.onboarding.organizationlogin;

import auth.Authenticator;
import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;

/**
 * Builds the organization login's view model from the root's crash reporter, user repository and
 * authenticator.
 */
public final class OrganizationLoginPresenter implements Factory<OrganizationLoginViewModelImpl> {
    /**
     * The providers are kept rather than their values, so nothing is resolved until get runs.
     */
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Authenticator> authenticatorProvider;

    public OrganizationLoginPresenter(Provider<CrashReporter> crashlyticsProvider,
            Provider<UserRepository> userRepositoryProvider, Provider<Authenticator> authenticatorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authenticatorProvider = authenticatorProvider;
    }

    @Override
    public OrganizationLoginViewModelImpl get() {
        // Each call builds a fresh view model, and the argument order must match the constructor:
        // crash reporter, user repository, authenticator.
        return new OrganizationLoginViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(),
                authenticatorProvider.get());
    }
}
