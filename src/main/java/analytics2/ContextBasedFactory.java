/*
 * Builds a new AdvertisingIdProviderImpl from the application context on every get(), with nothing
 * cached between calls.
 */
package analytics2;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBasedFactory implements Factory<AdvertisingIdProviderImpl> {
    private final Provider<Context> applicationContextProvider;

    public ContextBasedFactory(Provider<Context> provider) {
        this.applicationContextProvider = provider;
    }

    @Override
    public final AdvertisingIdProviderImpl get() {
        // The context is read from its provider on each call, not once in the constructor.
        return new AdvertisingIdProviderImpl(this.applicationContextProvider.get());
    }
}
