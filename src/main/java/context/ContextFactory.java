/*
 * Injection factory that wraps a provided Android Context in a new ContextHolder on each get()
 * call.
 */
package context;

import android.content.Context;

import inject.Factory;
import inject.Provider;

public final class ContextFactory implements Factory {
    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The context is fetched from the provider at call time, not at construction, so the
        // factory can be created before a context exists.
        Context context = contextProvider.get();
        return new ContextHolder(context);
    }
}
