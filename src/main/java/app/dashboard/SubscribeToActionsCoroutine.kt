/*
 * Collects the view model's navigation events and turns each one into a bottom navigation
 * selection. The bottom bar is tied to the NavController in SubscribeToClassroomTabCoroutine, so
 * setting selectedItemId is what moves the app between tabs.
 */
package app.dashboard

import app.ui.disableShiftMode
import com.google.android.material.navigation.NavigationBarMenuView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToActionsCoroutine(
    private val activity: DashboardActivity,
) {
    suspend fun subscribe() {
        activity.viewModel.actions.collect { action ->
            when (action) {
                DashboardNavEvent.NavigateToLearnTab -> {
                    activity.binding.bottomNav.selectedItemId = R.id.navigation_learn
                    // Reads the bar's first child as its menu view; the cast throws if that child
                    // is anything else.
                    val menuView = activity.binding.bottomNav.getChildAt(0) as NavigationBarMenuView
                    menuView.disableShiftMode()
                }

                DashboardNavEvent.NavigateToClassroomTab -> {
                    // The classroom tab only exists in the menu when it is enabled.
                    if (activity.binding.bottomNav.menu.findItem(R.id.navigation_classroom) != null) {
                        activity.binding.bottomNav.selectedItemId = R.id.navigation_classroom
                    }
                }

                DashboardNavEvent.NavigateToProfileTab -> activity.binding.bottomNav.selectedItemId = R.id.navigation_profile

                // Compares the NavController's current destination, a fragment id, rather than the
                // selected menu item; with no destination yet nothing happens.
                DashboardNavEvent.NavigateToLearnTabIfClassroomTabIsSelected -> {
                    val currentDestination = activity.navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.classroom_fragment) {
                        activity.binding.bottomNav.selectedItemId = R.id.navigation_learn
                    }
                }
            }
        }
    }
}
