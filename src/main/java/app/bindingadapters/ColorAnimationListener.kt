package app.bindingadapters

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * The milestone banner's highlight: moves the text colour (first pair), the top gradient's two
 * colours (second and third pairs) and the rotated layer's colour (fourth pair) from their start
 * to their end colours as the animation runs.
 */
class ColorAnimationListener(
    private val textEvaluator: ArgbEvaluator,
    private val textStart: Int,
    private val textEnd: Int,
    private val textView: TextView,
    private val topStartEvaluator: ArgbEvaluator,
    private val topStartFrom: Int,
    private val topStartTo: Int,
    private val topEndEvaluator: ArgbEvaluator,
    private val topEndFrom: Int,
    private val topEndTo: Int,
    private val rotatedEvaluator: ArgbEvaluator,
    private val rotatedFrom: Int,
    private val rotatedTo: Int,
    private val topGradient: GradientDrawable,
    private val rotatedGradient: GradientDrawable,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        textView.setTextColor(textEvaluator.evaluate(fraction, textStart, textEnd) as Int)
        topGradient.colors = intArrayOf(
            topStartEvaluator.evaluate(fraction, topStartFrom, topStartTo) as Int,
            topEndEvaluator.evaluate(fraction, topEndFrom, topEndTo) as Int,
        )
        rotatedGradient.setColor(rotatedEvaluator.evaluate(fraction, rotatedFrom, rotatedTo) as Int)
    }
}
