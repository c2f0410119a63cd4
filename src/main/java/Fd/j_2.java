/*
 * Binds o_2.d to a stored o_2 as a one-argument function.
 */
package Fd;

import kotlin.jvm.functions.Function1;

public final class j_2 implements Function1 {

    private final o_2 event;

    public j_2(final o_2 event) {
        this.event = event;
    }

    @Override
    public Object invoke(final Object p1) {
        // A non-null argument that is not an o_2.a_2 throws ClassCastException here.
        return o_2.d(
                event,
                (o_2.a_2) p1
        );
    }
}
