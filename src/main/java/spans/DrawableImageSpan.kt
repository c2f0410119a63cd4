/*
 * Image span that centres its drawable vertically on the line rather than resting it on the
 * baseline; getSize reserves its height above the baseline and reports its width.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Custom ImageSpan to alter the image's vertical alignment
 */
class DrawableImageSpan(private val drawable: Drawable) :
    ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint) {
        // Paired with restore so the translation does not carry over to later drawing.
        canvas.save()
        //get text center and drawable height
        val textCenterY = (bottom - top) / 2 + top
        val heightOfMyself = drawable.bounds.height() / 2

        // E.g. top 0, bottom 60, drawable 40 tall: centre 30, half-height 20, so it is drawn from
        // y 10.
        val diff = textCenterY - heightOfMyself
        canvas.translate(x, diff.toFloat())

        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val rect = drawable.bounds

        if (fm != null) {
            // Reserves the drawable's full height above the baseline and nothing below it.
            fm.ascent = -rect.bottom
            fm.descent = 0

            fm.top = fm.ascent
            fm.bottom = 0
        }

        return rect.right
    }
}
