package shape

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * Bottom edge of a speech bubble with a triangular tail of [tailSize] pointing out of the shape. The tail sits
 * in the middle of the edge, or [tailOffset] from the start edge (the end edge in RTL) when given.
 */
class BubbleTailEdgeTreatment(
    private val tailSize: Float,
    private val tailOffset: Float?,
    private val isRtl: Boolean
) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        val size = tailSize * interpolation
        // The bottom edge is drawn from the end corner to the start corner.
        val tipFromStart = tailOffset ?: (length / 2f)
        val tip = if (isRtl) tipFromStart else length - tipFromStart
        shapePath.lineTo(tip - size, 0f)
        shapePath.lineTo(tip, -size)
        shapePath.lineTo(tip + size, 0f)
        shapePath.lineTo(length, 0f)
    }
}
