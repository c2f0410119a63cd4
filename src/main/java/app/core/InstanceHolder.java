/*
 * Lazily creates one shared instance on first request and returns it on later calls.
 */
package app.core;

public final class InstanceHolder implements ChatbotEffect {
    private static InstanceHolder singleton;
    public static InstanceHolder getInstance() {
        if (singleton == null)
            singleton = new InstanceHolder();

        return singleton;
    }
}
