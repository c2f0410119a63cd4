/*
 * Deferred thunk that, when invoked, passes the stored receiver to the static n_2.R0 and returns
 * that result unchanged.
 */
package app.deferred;

import Dd.n_2;

import kotlin.jvm.functions.Function0;

public final class ExecuteFourthSupplier implements Function0 {
    private final n_2 receiver;

    public ExecuteFourthSupplier(n_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        return n_2.R0(this.receiver);
    }
}
