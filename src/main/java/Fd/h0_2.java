/*
 * Defers i0_2.d on the stored i0_2 until invoke(), returning whatever that call produces.
 */
package Fd;

import kotlin.jvm.functions.Function0;

public final class h0_2 implements Function0 {

    private final i0_2 typeAnnotator;

    public h0_2(final i0_2 typeAnnotator) {
        this.typeAnnotator = typeAnnotator;
    }

    @Override
    public Object invoke() {
        return i0_2.d(typeAnnotator);
    }
}
