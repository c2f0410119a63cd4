package app.dashboard

import M1.E_2
import M1.N_2
import android.os.Bundle
import com.belriria.student.feature.dashboard.DashboardActivity

// Forwards changes to one of the top-level destinations to the view model.
class DashboardNavListener(
    private val topLevelDestinationIds: Set<Int>,
    private val activity: DashboardActivity,
) : E_2.b_2 {
    override fun a(
        controller: E_2,
        destination: N_2,
        arguments: Bundle?,
    ) {
        // Destinations outside the top-level set are ignored, so nested screens never reach
        // navigateToDestination.
        if (destination.k() in topLevelDestinationIds) {
            activity.viewModel.navigateToDestination(destination.k())
        }
    }
}
