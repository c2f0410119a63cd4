/*
 * Span that swaps in a given font family while keeping the bold or italic style of the typeface
 * already on the paint, both for drawing and for measuring.
 */
package spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val font: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        val oldTypeface = drawState.typeface
        // A paint with no typeface falls back to style 0, Typeface.NORMAL.
        val oldStyle = oldTypeface?.style ?: 0

        drawState.typeface = Typeface.create(font, oldStyle)
    }

    override fun updateMeasureState(paint: TextPaint) {
        val oldTypeface = paint.typeface
        val oldStyle = oldTypeface?.style ?: 0

        paint.typeface = Typeface.create(font, oldStyle)
    }
}
