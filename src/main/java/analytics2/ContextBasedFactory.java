package analytics2;

import android.content.Context;

import fc.b_2;
import fc.d_2;

public final class ContextBasedFactory implements b_2 {
    private final d_2<Context> applicationContextProvider;

    public ContextBasedFactory(d_2<Context> provider) {
        this.applicationContextProvider = provider;
    }

    @Override
    public final Object get() {
        // Each call builds a new AdvertisingIdProviderImpl from whatever context the provider
        // returns at that moment.
        return new AdvertisingIdProviderImpl(this.applicationContextProvider.get());
    }
}
