package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * A window-insets listener picked by [kind], the way the app's merged listeners are. Kind 9 (the
 * one in the build, View.applyBottomInsetListener) keeps the view above the navigation bar: its
 * bottom margin is its own plus the bar's height.
 */
class ViewInsetsListener(view: View, private val kind: Int) : OnApplyWindowInsetsListener {
    private val baseBottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 9) {
            val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = baseBottomMargin + navigation.bottom
                view.layoutParams = it
            }
        }
        return insets
    }
}
