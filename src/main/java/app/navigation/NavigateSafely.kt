package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination has the action (or the graph has the destination):
 * a second tap while the first navigation runs, or an action sent from another screen, does nothing
 * instead of throwing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    val destination = currentDestination ?: return
    if (destination.getAction(directions.actionId) != null || graph.findNode(directions.actionId) != null) {
        navigate(directions)
    }
}
