/*
 * View and screen helpers: installing inset listeners, drawing content behind system bars, running
 * a callback on destroy, tinting backgrounds, and setting app bar elevation and shadow colours.
 */
package app.overlay

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.insets.TopInsetListener
import app.listeners.ViewInsetsListener
import com.google.android.material.appbar.AppBarLayout
import com.belriria.student.R

fun View.applyBottomPaddingInset() {
    // The current bottom padding is captured once here as the listener's fixed base.
    ViewCompat.setOnApplyWindowInsetsListener(this, PaddingBottomInsetListener(paddingBottom))
}

fun View.applyBottomInsetListener() {
    ViewCompat.setOnApplyWindowInsetsListener(this, ViewInsetsListener(this, 9))
}

fun View.applyTopInsetListener() {
    ViewCompat.setOnApplyWindowInsetsListener(this, TopInsetListener(this))
}

fun FragmentActivity.setLightStatusBar() {
    // Lets the window content extend behind the system bars, so views must handle insets
    // themselves.
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

fun LifecycleOwner.runOnDestroy(lambda: () -> Unit) {
    lifecycle.addObserver(LifecycleDestroyObserver(lambda))
}

fun View.setBackgroundTintFromColor(@ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

fun setElevationFromScroll(
    totalScrollRange: Int,
    verticalOffset: Int,
    resources: Resources,
    appBarLayout: AppBarLayout,
) {
    appBarLayout.elevation = if (verticalOffset == 0) {
        0F
    } else {
        // Elevation grows linearly and reaches full size at a tenth of three-tenths of the range:
        // range 300 and offset 45 give 0.5, half of the dimension.
        var fraction = verticalOffset / (totalScrollRange.toFloat()) * 3.3333333F
        fraction = if (fraction > 1) 1F else fraction
        resources.getDimension(R.dimen.reward_dimen_6dp) * fraction
    }
}

fun AppBarLayout.setShadowColors() {
    // The outline shadow colour setters exist only from API 28, so older devices keep their
    // default shadows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setOutlineAmbientShadowColor(ContextCompat.getColor(context, R.color.reward_color_shadow))
        setOutlineSpotShadowColor(ContextCompat.getColor(context, R.color.reward_color_shadow))
    }
}
