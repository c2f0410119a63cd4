/*
 * Dagger factory for the paywall's view model: it keeps nine providers, one per constructor
 * argument of PaywallViewModelImpl, and calls none of them until get(), so making the factory
 * builds nothing.
 */
package paywall;

import analytics2.SettingsStore;
import app.settings.AppSettingsRepository;
import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import resources.ResourceProvider;
import user.repository.UserRepository;
import app.billing.ProductRepository;
import vibration.Vibrator2;

/**
 * Builds a new PaywallViewModelImpl on every get(), taking a value from each provider at that
 * moment: the terms of use and privacy policy addresses last.
 */
public final class PaywallPresenter implements Factory<PaywallViewModelImpl> {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ProductRepository> productRepositoryProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<Vibrator2> vibratorProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    /**
     * Both address providers have the same type, Provider<String>, so only their position tells
     * terms of use from privacy policy; swapping them in a constructor call still compiles.
     */
    private final Provider<String> termsAndConditionsUrlProvider;
    private final Provider<String> privacyPolicyUrlProvider;

    /**
     * The parameters are raw Provider, so assigning each to a typed field is an unchecked
     * conversion, which this annotation silences; the provided types are not checked here.
     */
    @SuppressWarnings("unchecked")
    public PaywallPresenter(Provider crashlyticsProvider, Provider userRepositoryProvider, Provider productRepositoryProvider,
            Provider resourceProvider, Provider vibratorProvider, Provider analyticsProvider,
            Provider appSettingsRepositoryProvider, Provider termsAndConditionsUrlProvider, Provider privacyPolicyUrlProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.resourceProvider = resourceProvider;
        this.vibratorProvider = vibratorProvider;
        this.analyticsProvider = analyticsProvider;
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
        this.termsAndConditionsUrlProvider = termsAndConditionsUrlProvider;
        this.privacyPolicyUrlProvider = privacyPolicyUrlProvider;
    }

    @Override
    public PaywallViewModelImpl get() {
        // Arguments follow the constructor's order; each provider is called once per get(), so
        // whether two view models share a dependency depends on that provider's scope.
        return new PaywallViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(), productRepositoryProvider.get(),
                resourceProvider.get(), vibratorProvider.get(), analyticsProvider.get(), appSettingsRepositoryProvider.get(),
                termsAndConditionsUrlProvider.get(), privacyPolicyUrlProvider.get());
    }
}
