/*
 * Zero-argument function whose result depends only on kind: 0 returns a fixed value with no side
 * effect, and any other kind delegates to a Balloon library call.
 */
package app.userprogress;

import com.skydoves.balloon.Balloon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BalloonFunction0 implements Function0 {
    public final int kind;

    public BalloonFunction0(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return Balloon.l();
        }
    }
}
