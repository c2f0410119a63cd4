package shimmer

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * Edge treatment that interrupts the edge with a semicircular arc of radius [size] × interpolation,
 * centred on the edge's center point.
 */
class ArcCornerShape(private val size: Float) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // With size 8 and interpolation 0.5, r is 4, so the arc spans center − 4 to center + 4.
        val r = size * interpolation
        val arcLeft = center - r
        shapePath.lineTo(arcLeft, 0f)
        // Half circle starting at 180° and sweeping back to 0°, ending at center + r.
        shapePath.addArc(arcLeft, -r, center + r, r, 180f, -180f)
        shapePath.lineTo(length, 0f)
    }
}
