/*
 * Runnable that forwards both run() and toString() to the wrapped delegate, so the wrapper prints
 * the same text as the Runnable it holds.
 */
package app.scheduling;

public final class RunnableWrapper implements Runnable {
    public final Runnable delegate;

    public RunnableWrapper(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        this.delegate.run();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
