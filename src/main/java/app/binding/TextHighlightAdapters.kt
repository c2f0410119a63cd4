package app.binding

import android.graphics.Typeface
import android.widget.TextView

/**
 * The look of a shop card's texts when the card is the selected one: its emphasised texts turn
 * bold, its muted texts regain full strength.
 */
object TextHighlightAdapters {
    @JvmStatic
    fun applyEmphasis(view: TextView, highlighted: Boolean) {
        view.setTypeface(null, if (highlighted) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    fun applyMutedStyle(view: TextView, highlighted: Boolean) {
        view.alpha = if (highlighted) 1f else MUTED_ALPHA
    }

    private const val MUTED_ALPHA = 0.7f
}
