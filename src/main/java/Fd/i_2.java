/*
 * Builds a new o_2.a_2 from event.f() on each invoke(), reading f() at that moment.
 */
package Fd;

import kotlin.jvm.functions.Function0;

public final class i_2 implements Function0 {

    private final o_2 event;

    public i_2(final o_2 event) {
        this.event = event;
    }

    @Override
    public Object invoke() {
        return new o_2.a_2(event.f());
    }
}
