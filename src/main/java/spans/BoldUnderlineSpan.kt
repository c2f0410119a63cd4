/*
 * Span that sets the default bold typeface and underlining when drawing and when measuring, so the
 * measured width matches the bold glyphs.
 */
package spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BoldUnderlineSpan : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = Typeface.DEFAULT_BOLD
        tp.isUnderlineText = true
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.isUnderlineText = true
    }
}
