/*
 * Draws a highlight background that covers one horizontal stretch of a single text line.
 */
package app.quiz.highlight

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout
import kotlin.math.max
import kotlin.math.min

class SinglePartHighlightSpan(
        private val drawable: Drawable,
        start: Int,
        end: Int
) : HighlightSpan(start, end) {

    /**
     * Only startLine is used, so the drawable covers the line's full height between the two x
     * positions. min and max keep the width non-negative when startX lies right of endX, as in
     * right-to-left text: startX 120 and endX 40 give bounds 40 to 120.
     */
    override fun drawBackground(
            canvas: Canvas,
            layout: Layout,
            startLine: Int,
            endLine: Int,
            startX: Int,
            endX: Int
    ) {
        val lineTop: Int = layout.topOf(startLine)
        val lineBottom: Int = layout.bottomOf(startLine)
        val left = min(startX, endX)
        val right = max(startX, endX)

        drawable.setBounds(left, lineTop, right, lineBottom)
        drawable.draw(canvas)
    }
}
