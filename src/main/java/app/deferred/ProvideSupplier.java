/*
 * Deferred thunk that, when invoked, runs the static l0_2.b on the stored owner and returns that
 * result unchanged.
 */
package app.deferred;

import Dd.n_2;

import Oc.l0_2;

import kotlin.jvm.functions.Function0;

public final class ProvideSupplier implements Function0 {
    private final n_2 owner;

    public ProvideSupplier(n_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return l0_2.b(this.owner);
    }
}
