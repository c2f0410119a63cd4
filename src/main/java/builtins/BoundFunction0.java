/*
 * Defers computing the type's fully qualified name for the stored PrimitiveKind until invoke, and
 * recomputes it on every call.
 */
package builtins;

import kotlin.jvm.functions.Function0;

public final class BoundFunction0 implements Function0 {
    private final PrimitiveKind receiver;

    public BoundFunction0(PrimitiveKind primitive) {
        this.receiver = primitive;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PrimitiveKind.createTypeFqName(this.receiver);
    }
}
