/*
 * Deferred thunk that binds a z_2.b_2 receiver together with its z_2 owner, so that z_2.b_2.k can
 * run later with both values.
 */
package app.deferred;

import Dd.z_2;

import kotlin.jvm.functions.Function0;

public final class InvokeFirstSupplier implements Function0 {
    private final z_2.b_2 receiver;
    private final z_2 owner;

    public InvokeFirstSupplier(z_2.b_2 receiver, z_2 owner) {
        this.receiver = receiver;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return z_2.b_2.k(this.receiver, this.owner);
    }
}
