/*
 * Deferred query that calls j() on the stored receiver with fixed filter arguments and the
 * WHEN_GET_ALL_DESCRIPTORS reason, then returns whatever j() produces.
 */
package app.deferred;

import Dd.n_2;
import Dd.z_2;

import kotlin.jvm.functions.Function0;

public final class DescriptorsSupplier implements Function0 {
    private final n_2.a_2 receiver;

    public DescriptorsSupplier(n_2.a_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        z_2 scope = this.receiver;
        // value is unused; the read initializes the class
        int staticValue = n_2.a_2.e;
        yd.d_2 filter = yd.d_2.a;
        return scope.j(filter, yd.l_2.a_2.a(), Wc.d_2.WHEN_GET_ALL_DESCRIPTORS);
    }
}
