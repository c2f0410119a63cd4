package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view above the navigation bar by its bottom margin, the margin of [bottomMarginDp]
 * dp plus the bar's height.
 */
class ViewInsetsListener(view: View, private val bottomMarginDp: Int) : OnApplyWindowInsetsListener {
    private val density = view.resources.displayMetrics.density

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = (bottomMarginDp * density).toInt() + navigation.bottom
            view.layoutParams = it
        }
        return insets
    }
}
