package app.bindingadapters

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import adapters.ContainerBindingAdapters
import app.streak.StreakDay2

/** Binding adapters of the streak screens. */
object BindingAdapters3 {

    /** The day cells of an active streak group, drawn as the other groups draw theirs. */
    @JvmStatic
    fun setStreakDayState(container: LinearLayout, group: StreakDay2?) {
        ContainerBindingAdapters.setStreakDay(container, group)
    }

    /** Width:height of the view in its ConstraintLayout: phoneRatio, or tabletRatio on a screen 600dp wide or more. */
    @JvmStatic
    fun setRatios(view: View, phoneRatio: String, tabletRatio: String) {
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.dimensionRatio = if (view.resources.configuration.smallestScreenWidthDp >= 600) tabletRatio else phoneRatio
        view.layoutParams = params
    }

    /** The milestone banner: an earned milestone shows enabled, one still ahead greyed out. */
    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }
}
