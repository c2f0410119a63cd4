/*
 * Insets listener that sets the bottom padding to a fixed base plus the navigation bar's bottom
 * inset, keeping the other paddings.
 */
package app.overlay

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PaddingBottomInsetListener(private val bottomPadding: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // нижний бар
        val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        val additionalBottomPadding = navigation.bottom
        // The sum starts from the constructor's base rather than the current padding, so repeated
        // dispatches give the same result: base 16 and inset 48 give 64 each time.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomPadding + additionalBottomPadding
        )

        // вернем то, что пришло
        return insets
    }
}
