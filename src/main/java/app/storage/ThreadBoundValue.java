/*
 * Holds a value visible only from the thread that constructed it; other threads see hasValue false
 * and get an IllegalStateException from getValue.
 */
package app.storage;

public final class ThreadBoundValue<T> {
    private final T value;

    private final Thread thread;

    public ThreadBoundValue(T value) {
        this.value = value;
        this.thread = Thread.currentThread();
    }

    public final T getValue() {
        if (!hasValue()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return this.value;
    }

    public final boolean hasValue() {
        return this.thread == Thread.currentThread();
    }
}
