package app.dashboard.learn

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * Edge treatment drawing a notch on the edge.
 *
 * @param centerOverride The center location of the notch from respect to width
 * @param isReversed Flag for determining if the center override should be from start to end, or from end to start
 */
class NotchEdgeTreatment(
    private val size: Float,
    private val centerOverride: Float?,
    private val isReversed : Boolean
) : EdgeTreatment() {

    private val isInside = false

    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {

        // The notch scales with interpolation; at 0 the edge is a straight line.
        val size = size * interpolation
        val centerOverride = centerOverride?.let {
            // Example: length 100, override 30, not reversed gives a center of 70; reversed gives
            // 30.
            if (isReversed) {
                // measured from the start
                it + 0f
            } else {
                // measured from the end
                length - it
            }
        } ?: center

        shapePath.lineTo(centerOverride - size, 0f)

        // isInside is always false, so the tip is always at -size.
        shapePath.lineTo(centerOverride, if (isInside) size else -size)
        shapePath.lineTo(centerOverride + size, 0f)

        shapePath.lineTo(length, 0f)
    }
}
