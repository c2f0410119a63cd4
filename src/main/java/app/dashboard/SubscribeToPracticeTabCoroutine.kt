package app.dashboard

import Xd.i_2
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToPracticeTabCoroutine(
    private val activity: DashboardActivity,
) {

    suspend fun subscribe() {
        i_2.e(activity.viewModel.observePracticeTabEnabled()) { enabled ->
            val menuItem = activity.binding.bottomNav.menu.findItem(R.id.navigation_practice)
            // If the current menu lacks the practice item, this update is dropped; the next
            // classroom rebuild reads the flag again.
            menuItem?.isVisible = enabled
        }
    }
}
