package app.database

import androidx.navigation.NavController
import androidx.navigation.NavDirections

object NavigationHelper {
    /**
     * Navigates only when the action is reachable from where the controller stands, so a second
     * tap arriving after the first navigation is ignored instead of throwing.
     */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        val destination = navController.currentDestination ?: return
        if (destination.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }

    /** The profile's name for [navigate]. */
    @JvmStatic
    fun safeNavigate(navController: NavController, directions: NavDirections) = navigate(navController, directions)
}
