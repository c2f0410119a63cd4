/*
 * Builds a ConnectionErrorHandler as the ErrorHandler, giving it the analytics store resolved at
 * get() time and the network-type provider itself.
 */
package analytics2;

import app.di.NetworkTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectionAnalyticsFactory implements Factory<ErrorHandler> {
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<String> connectionTypeProvider;

    public ConnectionAnalyticsFactory(Provider<SettingsStore> analyticsProvider, NetworkTypeProvider connectionTypeProvider) {
        this.analyticsProvider = analyticsProvider;
        this.connectionTypeProvider = connectionTypeProvider;
    }

    @Override
    public final ErrorHandler get() {
        // The connection-type provider is handed over unresolved, so no network-type string is
        // read while the handler is being built.
        return new ConnectionErrorHandler(this.analyticsProvider.get(), this.connectionTypeProvider);
    }
}
