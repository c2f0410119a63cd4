package shimmer

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Shimmer drawable: a vertical [bgColorTop] → [bgColorBottom] gradient plus parallel bands of
 * [stripeColorTop] → transparent laid diagonally across the bounds. Use as a background.
 *
 * Each band fades to transparent at both side edges.
 */
class ShimmerDrawable(
    @ColorInt private val bgColorTop: Int,
    @ColorInt private val bgColorBottom: Int,
    @ColorInt private val stripeColorTop: Int,
) : BaseDrawable() {

    @ColorInt
    private val stripeColorBottom: Int = Color.TRANSPARENT

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val stripePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * DST_IN keeps the band's pixels only where the mask has alpha, which fades the band's side
     * edges.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val drawRect = RectF()

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // Empty bounds draw nothing.
        if (width <= 0f || height <= 0f) return

        // Background — vertical gradient (bgColorTop→bgColorBottom).
        bgPaint.shader = LinearGradient(0f, 0f, 0f, height, bgColorTop, bgColorBottom, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width, height, bgPaint)

        val density = Resources.getSystem().displayMetrics.density
        // Each band is 32dp wide.
        val length = 32f * density
        val thickness = 32f * density
        // At density 2: length is 64px and the fade is 6px, so fadeFraction is 6/64 ≈ 0.094 on
        // each side.
        val fadeFraction = (3f * density) / length  // edge fade of about 3dp

        // Band angle: atan(0.55) from the horizontal, the same for any bounds.
        val angleDeg = Math.toDegrees(atan2((height * 0.55f).toDouble(), height.toDouble())).toFloat()
        // For any height this is about 28.8°.
        val angleRad = Math.toRadians(angleDeg.toDouble())

        // Enough parallel bands to cover the rotated bounds, spread along the gradient axis
        // (perpendicular to the band).
        val gradStep = thickness + 48f * density
        val span = (sin(angleRad) * height + cos(angleRad) * width).toFloat()
        val start = width / 2f - span / 2f
        // At density 2, gradStep is 64 + 96 = 160px. A span of 500px gives ceil(3.125) + 1 = 5
        // bands, and the extra band covers the partial one at the end.
        val bandCount = ceil((span / gradStep).toDouble()).toInt() + 1

        val count = canvas.save()
        canvas.rotate(angleDeg, width / 2f, height / 2f)
        // The finally block undoes the rotation even if a draw call throws.
        try {
            for (i in 0 until bandCount) {
                val cOff = i * gradStep + (start + thickness / 2f)
                val left = cOff - thickness / 2f
                val right = cOff + thickness / 2f
                // The rect reaches one height past the top and bottom, so its ends stay outside
                // the bounds after rotation.
                val layer = drawRect.apply { set(left, -height, right, height * 2f) }
                // Each band gets its own layer, so the DST_IN mask acts only on that band and not
                // on the background.
                val save = canvas.saveLayer(layer, null)
                stripePaint.shader = LinearGradient(
                    0f, 0f, 0f, height,
                    intArrayOf(stripeColorTop, stripeColorBottom),
                    null, Shader.TileMode.CLAMP,
                )
                canvas.drawRect(layer, stripePaint)

                // Mask: transparent → opaque → opaque → transparent across the width.
                maskPaint.shader = LinearGradient(
                    left, 0f, right, 0f,
                    intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT),
                    floatArrayOf(0f, fadeFraction, 1f - fadeFraction, 1f),
                    Shader.TileMode.CLAMP,
                )
                canvas.drawRect(layer, maskPaint)
                canvas.restoreToCount(save)
            }
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
