/*
 * Defers a call to Y_2.U0 with the stored refiner and Y_2 until invoke() runs, and returns that
 * call's result.
 */
package Fd;

import kotlin.jvm.functions.Function0;

public final class X_2 implements Function0 {

    private final Gd.g_2 refiner;
    private final Y_2 lazyType;

    public X_2(final Gd.g_2 refiner, final Y_2 lazyType) {
        this.refiner = refiner;
        this.lazyType = lazyType;
    }

    @Override
    public Object invoke() {
        return Y_2.U0(refiner, lazyType);
    }
}
