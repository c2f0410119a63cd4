/*
 * Lazily produces an error type of kind CANNOT_COMPUTE_ERASED_BOUND, using the stored eraser's
 * text as its detail.
 */
package Fd;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class y0_2 implements Function0 {

    private final TypeParameterUpperBoundEraser abstractType;

    public y0_2(final TypeParameterUpperBoundEraser abstractType) {
        this.abstractType = abstractType;
    }

    @Override
    public Object invoke() {
        // A new error type is built on each invoke(), and the eraser's toString() is read then,
        // not at construction.
        return ErrorUtils.createErrorType(
                ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND,
                abstractType.toString()
        );
    }
}
