/*
 * Deferred thunk that, when invoked, passes the stored receiver to the static n_2.Q0 and returns
 * that result unchanged.
 */
package app.deferred;

import Dd.n_2;

import kotlin.jvm.functions.Function0;

public final class ExecuteThirdSupplier implements Function0 {
    private final n_2 receiver;

    public ExecuteThirdSupplier(n_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        return n_2.Q0(this.receiver);
    }
}
