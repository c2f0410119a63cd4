/*
 * Moves on to the next home tooltip by calling the controller's showTooltipsIfNeeded.
 */
package app.dashboard.engagement

internal class StartNextHomeTooltipContinuation(
    private val outerController: UserEngagementControllerImpl
) {
    suspend operator fun invoke() {
        outerController.showTooltipsIfNeeded()
    }
}
