package app.types.captured

import app.inference.CapturedTypeConstructor
import app.types.TypeConstructor
import app.types.TypeProjection
import app.types.TypeProjectionImpl
import app.types.TypeSubstitutor
import app.types.Variance

class CapturedTypeSubstitutor : TypeSubstitutor() {

    /**
     * Maps a captured constructor back to the projection it captured. Any other constructor gives
     * null.
     */
    override fun toProjection(key : TypeConstructor): TypeProjection? {
        val capturedType = key as? CapturedTypeConstructor ?: return null

        return if (capturedType.projection.isStarProjection()) {
            // STAR case: Return a new projection with the same type and OUT variance
            TypeProjectionImpl(
                capturedType.projection.getType(),
                Variance.OUT_VARIANCE
            )
        } else {
            // NON-STAR case: Just return the existing projection
            capturedType.projection
        }
    }
}
