package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.database.NavigationHelper

/** Navigates only when the action is reachable from the current destination (see NavigationHelper). */
fun NavController.safeNavigate(directions: NavDirections) = NavigationHelper.navigate(this, directions)
