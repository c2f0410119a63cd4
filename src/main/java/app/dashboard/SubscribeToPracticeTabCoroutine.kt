/*
 * Shows or hides the practice item as the flag changes; when the item is missing from the current
 * menu, the update is skipped.
 */
package app.dashboard

import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToPracticeTabCoroutine(
    private val activity: DashboardActivity,
) {

    suspend fun subscribe() {
        activity.viewModel.observePracticeTabEnabled().collect { enabled ->
            val menuItem = activity.binding.bottomNav.menu.findItem(R.id.navigation_practice)
            menuItem?.isVisible = enabled
        }
    }
}
