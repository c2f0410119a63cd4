package app.types.captured

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeSubstitutor : TypeConstructorSubstitution() {

    /**
     * Maps a captured constructor back to the projection it captured. Any other constructor gives
     * null.
     */
    override fun get(key : TypeConstructor): TypeProjection? {
        val capturedType = key as? CapturedTypeConstructor ?: return null

        return if (capturedType.projection.isStarProjection()) {
            // STAR case: Return a new projection with the same type and OUT variance
            TypeProjectionImpl(
                Variance.OUT_VARIANCE,
                capturedType.projection.getType()
            )
        } else {
            // NON-STAR case: Just return the existing projection
            capturedType.projection
        }
    }
}
