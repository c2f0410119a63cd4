package insets

import android.view.Window
import androidx.core.view.WindowCompat

object WindowCompatHelper {
    /** With false the content draws behind the system bars and handles their insets itself. */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }
}
