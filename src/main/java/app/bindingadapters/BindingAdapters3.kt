package app.bindingadapters

import android.widget.LinearLayout
import adapters.ContainerBindingAdapters
import app.streak.StreakDay2

/** Binding adapters of the streak screens. */
object BindingAdapters3 {

    /** The day cells of an active streak group, drawn as the other groups draw theirs. */
    @JvmStatic
    fun setStreakDayState(container: LinearLayout, group: StreakDay2?) {
        ContainerBindingAdapters.setStreakDay(container, group)
    }
}
