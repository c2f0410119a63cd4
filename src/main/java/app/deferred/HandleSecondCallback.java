/*
 * Function1 that casts its only argument to nd.f_2 and passes it with the stored receiver to
 * z_2.b_2.i; other argument types throw ClassCastException.
 */
package app.deferred;

import Dd.z_2;

import kotlin.jvm.functions.Function1;

public final class HandleSecondCallback implements Function1 {
    private final z_2.b_2 receiver;

    public HandleSecondCallback(z_2.b_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        return z_2.b_2.i(this.receiver, (nd.f_2) obj);
    }
}
