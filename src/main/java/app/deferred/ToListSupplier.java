/*
 * Wraps another Function0: each invoke runs the wrapped function, treats its result as an Iterable
 * and returns CollectionsKt.l0 of that result.
 */
package app.deferred;

import Dd.z_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ToListSupplier implements Function0 {
    private final Function0 function;

    public ToListSupplier(Function0 function) {
        this.function = function;
    }

    @Override
    public final Object invoke() {
        Function0 function = this.function;
        // value is unused; the read initializes the class
        Fc.k_2<Object>[] properties = z_2.b;
        // Nothing is cached, so the wrapped function runs again on every call, and a result that
        // is not Iterable throws ClassCastException.
        return CollectionsKt.l0((Iterable) function.invoke());
    }
}
