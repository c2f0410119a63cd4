/*
 * Deferred thunk that, when invoked, passes the stored receiver to the static K_2.O0 and returns
 * that result unchanged.
 */
package app.deferred;

import Dd.K_2;

import kotlin.jvm.functions.Function0;

public final class ExecuteFirstSupplier implements Function0 {
    private final K_2 receiver;

    public ExecuteFirstSupplier(K_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        return K_2.O0(this.receiver);
    }
}
