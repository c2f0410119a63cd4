package app.dashboard

import I.b_2
import Xd.i_2
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity

class SubscribeToBadgesCoroutine(
    private val activity: DashboardActivity,
) {

    suspend fun subscribe() {
        // Colours are set again on every emitted count, not only on the first one.
        i_2.e(activity.viewModel.observeBadgeCount()) { count ->
            if (count > 0) {
                activity.binding.bottomNav.b().apply {
                    o(b_2.getColor(activity, R.color.deep_cyan))
                    p(b_2.getColor(activity, R.color.white))
                    r(true)
                    // A single item shows only a dot, more show the count.
                    if (count > 1) {
                        q(count)
                    } else {
                        b()
                    }
                }
            } else {
                // Counts of zero or below, including negatives, skip the badge styling above.
                activity.binding.bottomNav.d()
            }
        }
    }
}
