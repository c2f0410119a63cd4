package app.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.activity.MilestoneViewModel
import app.streak.StreakDay2
import com.airbnb.lottie.LottieAnimationView

/**
 * Base of the active streak group row (item_streak_group_active): the group's day cells in icon
 * and the group's Lottie animation over them.
 */
abstract class StreakDayBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val icon: LinearLayout,
    @JvmField val animationView: LottieAnimationView,
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField protected var streakDay: StreakDay2? = null
    @JvmField protected var streakViewModel: MilestoneViewModel? = null

    abstract fun setStreakDay(streakDay: StreakDay2?)

    abstract fun setStreakViewModel(streakViewModel: MilestoneViewModel?)
}
