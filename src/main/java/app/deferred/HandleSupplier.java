/*
 * Deferred thunk that, when invoked, passes the stored receiver to the static z_2.h and returns
 * that result unchanged.
 */
package app.deferred;

import Dd.z_2;

import kotlin.jvm.functions.Function0;

public final class HandleSupplier implements Function0 {
    private final z_2 receiver;

    public HandleSupplier(z_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        return z_2.h(this.receiver);
    }
}
