/*
 * Draws a highlight that runs across several text lines, built from a start piece, full-width
 * middle lines and an end piece.
 */
package app.quiz.highlight

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout

class ThreePartHighlightSpan(
        start: Int,
        end: Int,
        private val drawableLeft: Drawable,
        private val drawableMid: Drawable,
        private val drawableRight: Drawable
) : HighlightSpan(start, end) {

    override fun drawBackground(
            canvas: Canvas,
            layout: Layout,
            startLine: Int,
            endLine: Int,
            startX: Int,
            endX: Int
    ) {
        // Paragraph direction decides which edge of the first line the start piece stretches to.
        val direction: Int = layout.getParagraphDirection(startLine)

        // In left-to-right text the start piece runs to the line's right edge plus the inherited
        // horizontalPadding: with line right 300 and padding 8, this is 308. In right-to-left text
        // it is the left edge minus the padding: line left 20 gives 12.
        val middleStartX: Int = (if (direction == Layout.DIR_RIGHT_TO_LEFT) {
            layout.getLineLeft(startLine) - horizontalPadding
        } else {
            layout.getLineRight(startLine) + horizontalPadding
        }).toInt()
        val startLineTop: Int = layout.topOf(startLine)
        val startLineBottom: Int = layout.bottomOf(startLine)

        // The piece goes on whichever side of middleStartX the highlight starts. Left-to-right,
        // startX 50 against 308 draws drawableLeft from 50 to 308; right-to-left, startX 280
        // against 12 draws drawableRight from 12 to 280.
        if (startX > middleStartX) {
            drawableRight.setBounds(middleStartX, startLineTop, startX, startLineBottom)
            drawableRight.draw(canvas)
        } else {
            drawableLeft.setBounds(startX, startLineTop, middleStartX, startLineBottom)
            drawableLeft.draw(canvas)
        }

        // The range excludes endLine, so lines strictly between the first and last get drawableMid
        // across their full width plus padding on both sides. Nothing is drawn here when endLine
        // is at most startLine + 1.
        for (i in (startLine + 1) until endLine) {
            val lineTop: Int = layout.topOf(i)
            val lineBottom: Int = layout.bottomOf(i)

            drawableMid.setBounds(
                    layout.getLineLeft(i).toInt() - horizontalPadding,
                    lineTop,
                    layout.getLineRight(i).toInt() + horizontalPadding,
                    lineBottom)
            drawableMid.draw(canvas)
        }

        val endLineTop: Int = layout.topOf(endLine)
        val endLineBottom: Int = layout.bottomOf(endLine)
        // the horizontal edge of the last part is taken from the last line
        val middleEndX: Int = (if (direction == Layout.DIR_RIGHT_TO_LEFT) {
            layout.getLineRight(endLine) + horizontalPadding
        } else {
            layout.getLineLeft(endLine) - horizontalPadding
        }).toInt()

        // Mirrors the start piece. Left-to-right, endX 150 is past -8, so drawableRight covers -8
        // to 150; right-to-left, 308 is greater than endX 100, so drawableLeft covers 100 to 308.
        if (middleEndX > endX) {
            drawableLeft.setBounds(endX, endLineTop, middleEndX, endLineBottom)
            drawableLeft.draw(canvas)
        } else {
            drawableRight.setBounds(middleEndX, endLineTop, endX, endLineBottom)
            drawableRight.draw(canvas)
        }
    }
}
