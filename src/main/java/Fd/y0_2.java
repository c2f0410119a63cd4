package Fd;

import kotlin.jvm.functions.Function0;

public final class y0_2 implements Function0 {

    private final A0_2 abstractType;

    public y0_2(final A0_2 abstractType) {
        this.abstractType = abstractType;
    }

    @Override
    public Object invoke() {
        // abstractType's text is taken at invoke time, not when this is built.
        return Hd.l_2.c(
                Hd.k_2.CANNOT_COMPUTE_ERASED_BOUND,
                abstractType.toString()
        );
    }
}
