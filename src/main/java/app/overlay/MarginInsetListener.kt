/*
 * Insets listener that keeps the view clear of the navigation bar by copying that bar's left,
 * bottom and right insets into its margins, leaving the top margin as it was.
 */
package app.overlay

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

object MarginInsetListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // нижний бар
        val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // The cast throws unless the view's layout params are FrameLayout params.
        view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = navigation.left
            bottomMargin = navigation.bottom
            rightMargin = navigation.right
        }

        // вернем то, что пришло
        return insets
    }
}
