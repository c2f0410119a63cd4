/*
 * Mirrors the view model's badge count onto the classroom tab's badge. Any positive count shows
 * the badge with fixed colours, while zero or below removes it.
 */
package app.dashboard

import androidx.core.content.ContextCompat
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToBadgesCoroutine(
    private val activity: DashboardActivity,
) {

    suspend fun subscribe() {
        activity.viewModel.observeBadgeCount().collect { count ->
            if (count > 0) {
                activity.binding.bottomNav.getOrCreateBadge(R.id.navigation_classroom).apply {
                    backgroundColor = ContextCompat.getColor(activity, R.color.deep_cyan)
                    badgeTextColor = ContextCompat.getColor(activity, R.color.white)
                    isVisible = true
                    // A single item shows only a dot, more show the count.
                    if (count > 1) {
                        // getOrCreateBadge reuses an existing badge, so a number left from an
                        // earlier count must be cleared in the else branch.
                        number = count
                    } else {
                        clearNumber()
                    }
                }
            } else {
                activity.binding.bottomNav.removeBadge(R.id.navigation_classroom)
            }
        }
    }
}
