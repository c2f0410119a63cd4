/*
 * Binds A0_2.a to a stored A0_2 as a one-argument function; a non-null argument that is not an
 * A0_2.a_2 throws ClassCastException.
 */
package Fd;

import kotlin.jvm.functions.Function1;

public final class z0_2 implements Function1 {

    private final A0_2 abstractType;

    public z0_2(final A0_2 abstractType) {
        this.abstractType = abstractType;
    }

    @Override
    public Object invoke(final Object p1) {
        return A0_2.a(
                abstractType,
                (A0_2.a_2) p1
        );
    }
}
