/*
 * Rebuilds the bottom navigation each time the classroom-enabled flag changes, inflating the menu
 * with or without the classroom item. Inflation replaces the items, so practice visibility is
 * reapplied from the flag's current value and the bar is tied to the NavController again. The new
 * mode is then stored in the view model before applyBottomNavInsetForMode runs.
 */
package app.dashboard

import androidx.navigation.ui.NavigationUI
import app.bottomnav.BottomNavMode
import app.ui.disableShiftMode
import com.google.android.material.navigation.NavigationBarMenuView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToClassroomTabCoroutine(
    private val activity: DashboardActivity,
) {
    suspend fun subscribe() {
        activity.viewModel.observeClassroomTabEnabled().collect { enabled ->
            // Rebuild the bottom navigation menu with or without the classroom tab.
            val menuResId = if (enabled) R.menu.bottom_nav_menu else R.menu.bottom_nav_menu_no_classroom
            // Cleared first so inflateMenu, which adds items, does not append a second set.
            activity.binding.bottomNav.menu.clear()
            activity.binding.bottomNav.inflateMenu(menuResId)
            activity.binding.bottomNav.menu.findItem(R.id.navigation_practice)
                ?.isVisible = activity.viewModel.observePracticeTabEnabled().value
            NavigationUI.setupWithNavController(
                activity.binding.bottomNav,
                activity.navController
            )
            val menuView = activity.binding.bottomNav.getChildAt(0) as NavigationBarMenuView
            menuView.disableShiftMode()
            val mode =
                if (enabled) BottomNavMode.WITH_CLASSROOM else BottomNavMode.WITHOUT_CLASSROOM
            activity.viewModel.setBottomNavMode(mode)
            DashboardActivity.applyBottomNavInsetForMode(activity)
        }
    }
}
