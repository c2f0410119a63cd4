package app.binding

import android.view.View
import app.bindingadapters.BindingAdapters3

/** Animation and layout adapters of the streak reveal. */
object ViewBindingAdapter {
    /** Fades the view in while it slides up 16dp, then calls onEnd. */
    @JvmStatic
    fun playRevealAnimation(view: View, onEnd: () -> Unit) {
        view.alpha = 0f
        view.translationY = view.resources.displayMetrics.density * 16f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).translationY(0f)
            .setDuration(view.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .withEndAction { onEnd() }
            .start()
    }

    @JvmStatic
    fun setDimensionRatio(view: View, phoneRatio: String, tabletRatio: String) =
        BindingAdapters3.setRatios(view, phoneRatio, tabletRatio)
}
