package analytics2;

import app.di.NetworkTypeProvider;

import fc.b_2;
import fc.d_2;

public final class ConnectionAnalyticsFactory implements b_2 {
    private final d_2<Analytics> analyticsProvider;
    private final d_2<String> connectionTypeProvider;

    public ConnectionAnalyticsFactory(d_2 analyticsProvider, NetworkTypeProvider connectionTypeProvider) {
        this.analyticsProvider = analyticsProvider;
        this.connectionTypeProvider = connectionTypeProvider;
    }

    @Override
    public final Object get() {
        // Analytics is resolved now, but the connection-type provider is passed unresolved, so the
        // type is read later rather than fixed here.
        return new ConnectionErrorHandler(this.analyticsProvider.get(), this.connectionTypeProvider);
    }
}
