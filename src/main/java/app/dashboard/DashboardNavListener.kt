/*
 * Called by the NavController on each destination change; the activity supplies the id set and
 * owns the view model that receives the matches.
 */
package app.dashboard

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import com.belriria.student.feature.dashboard.DashboardActivity

// Forwards changes to one of the top-level destinations to the view model.
class DashboardNavListener(
    private val topLevelDestinationIds: Set<Int>,
    private val activity: DashboardActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // Destinations not in the set produce no call, so the view model only ever sees these ids.
        if (destination.id in topLevelDestinationIds) {
            activity.viewModel.navigateToDestination(destination.id)
        }
    }
}
