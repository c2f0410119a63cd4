/*
 * Gives B0_2 value equality, hashing and a printed form, all built from c(), the variance b() and
 * getType().
 */
package Fd;

import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class C0_2 implements B0_2 {


    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof B0_2)) return false;
        final B0_2 otherProjection = (B0_2) other;
        return c() == otherProjection.c()
                && b() == otherProjection.b()
                && getType().equals(otherProjection.getType());
    }

    @Override
    public final int hashCode() {
        int result = b().hashCode();
        // noExpectedType is checked before c(), so it gives 19 even when c() is true; only
        // projections that pass both checks mix in the type's hash. For example, any other c()
        // projection hashes to b().hashCode()*31+17.
        result = result * 31 + (TypeUtils.noExpectedType(getType()) ? 19 : (c() ? 17 : getType().hashCode()));
        return result;
    }


    @Override
    public final String toString() {
        // c() takes priority, so such a projection prints as * whatever its variance.
        if (c()) return "*";

        if (b() == Variance.INVARIANT) {
            return getType().toString();
        }

        return b() + " " + getType();

    }
}
