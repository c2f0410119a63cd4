/*
 * Handles a collected notification list: only its first notification goes to the controller, and
 * an empty list just marks notifications as fetched.
 */
package app.dashboard.engagement

import com.belriria.student.model.notification.Notification

internal class NotificationsListCollector(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(notifications: List<Notification>) {
        if (notifications.isNotEmpty()) {
            // Later entries in the list are not handled here.
            controller.handleNotification(notifications.first())
        } else {
            controller.tooltipStartConditions.value =
                controller.tooltipStartConditions.value.copy(notificationsFetched = true)
        }
    }
}
