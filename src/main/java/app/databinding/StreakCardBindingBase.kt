package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.streak.calendar.StreakCalendarContract

/**
 * Base of the streak calendar sheet (fragment_streak_calendar): the week strip with the buttons to
 * the older and the newer page, and the close button.
 */
abstract class StreakCardBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val closeButton: View,
    @JvmField val olderPageButton: View,
    @JvmField val streakRecyclerView: RecyclerView,
    @JvmField val newerPageButton: View,
) : ViewDataBinding(bindingComponent, root, 2) {

    abstract var viewModel: StreakCalendarContract?
}
