/*
 * Activity helpers for back handling, dark-mode detection, per-API-level transition overrides and
 * light or dark system bar icons. The transition helper reads three flag bits and branches on the
 * API level and a single flag bit. The system bar helpers build a fresh insets controller from the
 * window and decor view on each call.
 */
package app.overlay

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.core.view.WindowInsetsControllerCompat as SystemBarAppearance
import navigation.BackPressedHandler

fun FragmentActivity.addBackPressedCallback() {
    // Registering with the activity as lifecycle owner ties the callback to that activity's
    // lifecycle.
    this.onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressedHandler(2))
}
/**
 * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES.
 */
val FragmentActivity.isDarkMode: Boolean get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun Activity.overrideActivityTransition(
    enterAnim: Int,
    exitAnim: Int,
    flags: Int,
) {
    // Bits 8 and 4 of flags pick the default animations, bit 0x10 selects the API 34 transition path.
    val fadeEnterAnim = if ((flags and 8) != 0) 2130772061 else 2130772058
    val fadeExitAnim = if ((flags and 4) != 0) 2130772061 else 2130772057
    val startTransition = (flags and 0x10) != 0

    // With flags 0x10 on API 34+, both open and close overrides are set; without it on API 33 or
    // lower, the pending transition is used. API 34+ without the bit, or below 34 with it, matches
    // no branch and changes nothing.
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && startTransition -> {
            // The framework call takes type, enter and exit: opening uses the caller's enter
            // animation, closing the caller's exit animation.
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, fadeEnterAnim)
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, fadeExitAnim, exitAnim)
        }

        Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && !startTransition ->
            overridePendingTransition(enterAnim, exitAnim)

        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !startTransition ->
            overridePendingTransition(enterAnim, exitAnim)
    }
}

fun FragmentActivity.setLightStatusBars(lightStatusBar: Boolean) {
    // Below API 27 the call is a no-op.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        val window = this.window
        val decorView = window.decorView
        SystemBarAppearance(window, decorView).isAppearanceLightStatusBars = lightStatusBar
    }
}

/**
 * Unlike the status bar helper, this applies on every API level; the flag controls navigation bar
 * icons despite its name.
 */
fun FragmentActivity.setLightNavigationBars(lightStatusBar: Boolean) {
    val window = this.window
    val decorView = window.decorView
    SystemBarAppearance(window, decorView).isAppearanceLightNavigationBars = lightStatusBar
}
