/*
 * Deferred lookup that walks the owner's V0().c().d() chain, calls a() with owner.Z0() and the
 * stored argument, then returns CollectionsKt.i0 of that result.
 */
package app.deferred;

import Dd.n_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class FirstResultSupplier implements Function0 {
    private final n_2 owner;
    private final id.g_2 argument;

    public FirstResultSupplier(n_2 owner, id.g_2 argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        return CollectionsKt.i0(this.owner.V0().c().d().a(this.owner.Z0(), this.argument));
    }
}
