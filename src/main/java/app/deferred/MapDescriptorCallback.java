/*
 * Function1 that casts its argument to nd.f_2 and calls n_2.c_2.a with the stored receiver and
 * owner; arguments of any other type throw ClassCastException.
 */
package app.deferred;

import Dd.n_2;

import kotlin.jvm.functions.Function1;

public final class MapDescriptorCallback implements Function1 {
    private final n_2.c_2 receiver;
    private final n_2 owner;

    public MapDescriptorCallback(n_2.c_2 receiver, n_2 owner) {
        this.receiver = receiver;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        return n_2.c_2.a(this.receiver, this.owner, (nd.f_2) obj);
    }
}
