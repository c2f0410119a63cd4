/*
 * Injection factory with no dependencies that creates a new SpeechEngine on every get() call.
 */
package speech2;

import inject.Factory;

public final class SpeechEngineFactory implements Factory
{
    /**
     * The holder class is initialized by the JVM on first access, so the shared factory instance
     * is created lazily and only once.
     */
    public static final class SpeechEngineHolder {
        public static final SpeechEngineFactory INSTANCE = new SpeechEngineFactory();
    }

    @Override
    public final Object get() {
        return new SpeechEngine();
    }
}
