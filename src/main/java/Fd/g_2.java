/*
 * Defers a call to h_2.i until invoke(). Each call first applies the substitutor's s0 to the
 * stored type, then passes the context, that result and the second type to h_2.i.
 */
package Fd;

import kotlin.jvm.functions.Function0;

public final class g_2 implements Function0 {

    private final t0_2 context;
    private final Jd.m_2 substitutor;
    private final Jd.g_2 type;
    private final Jd.g_2 other;

    public g_2(
            final t0_2 context,
            final Jd.m_2 substitutor,
            final Jd.g_2 type,
            final Jd.g_2 other
    ) {
        this.context = context;
        this.substitutor = substitutor;
        this.type = type;
        this.other = other;
    }

    @Override
    public Object invoke() {
        // s0 runs again on every invoke(); no result is kept between calls.
        return h_2.i(
                context,
                substitutor.s0(type),
                other
        );
    }
}
