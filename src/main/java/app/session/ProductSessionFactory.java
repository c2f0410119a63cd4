package app.session;

import app.billing.ProductRepository;
import app.billing.ProductRepositoryFactory;

import vibration.Vibrator2;

import crash.CrashReporter;

import resources.ResourceProvider;

import user.repository.UserRepository;

public final class ProductSessionFactory implements fc.b_2 {
    private final fc.d_2<CrashReporter> crashlyticsProvider;
    private final fc.d_2<UserRepository> userRepositoryProvider;
    private final fc.d_2<ProductRepository> productRepositoryProvider;
    private final fc.d_2<ResourceProvider> resourceProvider;
    private final fc.d_2<Vibrator2> vibratorProvider;

    /**
     * Providers are only stored here; nothing is resolved until get() runs.
     */
    public ProductSessionFactory(fc.d_2<CrashReporter> crashlyticsProvider, fc.d_2<UserRepository> userRepositoryProvider, ProductRepositoryFactory productRepositoryProvider, fc.d_2<ResourceProvider> resourceProvider, fc.d_2<Vibrator2> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // The raw cast fails fast if the factory is not an fc.d_2, but the generic argument itself
        // is not checked.
        this.productRepositoryProvider = (fc.d_2<ProductRepository>) (fc.d_2) productRepositoryProvider;
        this.resourceProvider = resourceProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public Object get() {
        // Every call builds a new view model and resolves each provider again.
        return new OtherPackagesViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.productRepositoryProvider.get(), this.resourceProvider.get(), this.vibratorProvider.get());
    }
}
