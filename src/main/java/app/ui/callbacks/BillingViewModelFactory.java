/*
 * Dagger factory that builds a ShopViewModel2 from eight providers, two of which supply Strings
 * for the terms-and-conditions and privacy-policy URLs. The constructor only stores the providers.
 * Each get() reads all eight and creates a new view model, so every call yields a separate
 * instance.
 */
package app.ui.callbacks;

import analytics2.SettingsStore;
import app.billing.ProductRepository;
import app.billing.ProductRepositoryFactory;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;
import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class BillingViewModelFactory
implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ProductRepository> productRepositoryProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<String> termsAndConditionsUrlProvider;
    private final Provider<String> privacyPolicyUrlProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<Vibrator2> vibratorProvider;

    public BillingViewModelFactory(Provider crashlyticsProvider, Provider userRepositoryProvider,
            ProductRepositoryFactory productRepositoryProvider, Provider analyticsProvider,
            Provider termsAndConditionsUrlProvider, Provider privacyPolicyUrlProvider,
            SettingsRepositoryFactory appSettingsRepositoryProvider, Provider vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // ProductRepositoryFactory arrives as a concrete type and is cast through raw Provider to
        // a typed field. The cast fails at once unless the factory implements Provider, and the
        // element type is unchecked until get() uses the value.
        this.productRepositoryProvider = (Provider<ProductRepository>) (Provider) productRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.termsAndConditionsUrlProvider = termsAndConditionsUrlProvider;
        this.privacyPolicyUrlProvider = privacyPolicyUrlProvider;
        // SettingsRepositoryFactory gets the same unchecked cast through raw Provider as the
        // product factory above.
        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        ProductRepository productRepository = this.productRepositoryProvider.get();
        SettingsStore settingsStore = this.analyticsProvider.get();
        // Both URL values are plain Strings, so swapping them in the constructor call would still
        // compile. Their order must match ShopViewModel2's parameters.
        String termsAndConditionsUrl = this.termsAndConditionsUrlProvider.get();
        String privacyPolicyUrl = this.privacyPolicyUrlProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        return new ShopViewModel2(crashReporter, userRepository, productRepository, settingsStore, termsAndConditionsUrl, privacyPolicyUrl, appSettingsRepository, vibrator);
    }
}
