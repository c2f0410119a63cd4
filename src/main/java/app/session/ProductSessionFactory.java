/*
 * Supplies Dagger with an OtherPackagesViewModelImpl built from five providers, each resolved anew
 * on every get(). The class implements the raw Factory type, so get() is declared to return Object
 * and callers receive no compile-time type.
 */
package app.session;

import app.billing.ProductRepository;
import app.billing.ProductRepositoryFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import vibration.Vibrator2;

import crash.CrashReporter;

import resources.ResourceProvider;

import user.repository.UserRepository;

public final class ProductSessionFactory implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ProductRepository> productRepositoryProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * The product repository arrives as a ProductRepositoryFactory instead of a Provider and is
     * narrowed in the body; the other four are stored as given.
     */
    public ProductSessionFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, ProductRepositoryFactory productRepositoryProvider, Provider<ResourceProvider> resourceProvider, Provider<Vibrator2> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // The raw cast fails fast if the factory is not an Provider, but the generic argument itself
        // is not checked.
        this.productRepositoryProvider = (Provider<ProductRepository>) (Provider) productRepositoryProvider;
        this.resourceProvider = resourceProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right in the view model's constructor order; a throwing
        // provider stops the rest from being called.
        return new OtherPackagesViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.productRepositoryProvider.get(), this.resourceProvider.get(), this.vibratorProvider.get());
    }
}
