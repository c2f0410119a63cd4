package ui

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * The edge-to-edge window look shared by activities and bottom sheets: the system bars are drawn
 * fully transparent, without the contrast scrim Android 10 adds behind them.
 */
object WindowStyle {
    @RequiresApi(Build.VERSION_CODES.Q)
    fun applyTo(window: Window) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}
