package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view below the status bar: its top padding is its own plus the status bar's height.
 */
class TopInsetListener(view: View) : OnApplyWindowInsetsListener {
    private val basePaddingTop = view.paddingTop

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.setPadding(view.paddingLeft, basePaddingTop + statusBar.top, view.paddingRight, view.paddingBottom)
        return insets
    }
}
