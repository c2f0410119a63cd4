/*
 * Continues consent processing by handing control to the controller's
 * showMarketingConsentIfNeeded.
 */
package app.dashboard.engagement

internal class ProcessConsentActionContinuation(
    private val outerController: UserEngagementControllerImpl
) {
    suspend operator fun invoke() {
        outerController.showMarketingConsentIfNeeded()
    }
}
