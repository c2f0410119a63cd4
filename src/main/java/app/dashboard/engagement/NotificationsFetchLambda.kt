/*
 * Ignores the error cause and starts collecting notifications again through the controller.
 */
package app.dashboard.engagement

internal class NotificationsFetchLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(cause: Throwable) { controller.collectNotifications() }
}
