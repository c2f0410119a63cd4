package shimmer

import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Declares nothing of its own; everything is inherited from MaterialShapeDrawable.
 */
class ShimmerShapeDrawable : MaterialShapeDrawable()
