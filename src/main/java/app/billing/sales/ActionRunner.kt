/*
 * Routes a no-argument callback by its integer kind to a sales navigation choice, a route
 * destination update or a session lookup by key. The target and extra are cast on each call, so
 * wrong types fail only when invoked.
 */
package app.billing.sales

import com.belriria.student.feature.billing.sales.SalesFragment
import navhost.NavHosts
import navigation.safeNavigate
import routing.RouteController
import routing.RouteDestination
import session.SessionRegistry

/**
 * Shared no-argument callback; [kind] selects what is done with [target] and [extra].
 */
class ActionRunner(val kind: Int, val target: Any?, val extra: Any?) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as SalesFragment
                val event = extra as NavigationEvent
                val salesInfo = fragment.viewModel().salesInfo().value
                // Users whose sales info reports a trial go to the trial explainer, and a missing
                // info value or no trial goes to the shop.
                if (salesInfo != null && salesInfo.userHasTrial) {
                    val navController = NavHosts.controllerOf(fragment)
                    // extra must be ShowBravoFen; any other event fails the cast.
                    val position = (event as NavigationEvent.ShowBravoFen).salesPosition
                    navController.safeNavigate(ActionSalesToTrialExplainer(position))
                } else {
                    val navController = NavHosts.controllerOf(fragment)
                    val position = (event as NavigationEvent.ShowBravoFen).salesPosition
                    navController.safeNavigate(ActionSalesToShop(true, position))
                }
                Unit
            }
            // Kind 1 returns the result of applying the destination, and any other kind returns
            // the lookup result for the string key.
            1 -> RouteController.State.applyDestination(target as RouteController.State, extra as RouteDestination)
            else -> (target as SessionRegistry.Lookup).find(extra as String)
        }
    }
}
