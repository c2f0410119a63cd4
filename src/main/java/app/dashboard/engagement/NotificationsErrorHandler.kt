/*
 * On a notification fetch error, still marks notifications as fetched in the tooltip start
 * conditions, then returns false.
 */
package app.dashboard.engagement

import com.belriria.student.model.notification.Notification
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsErrorHandler(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(collector: FlowCollector<List<Notification>>, cause: Throwable): Boolean {
        // copy keeps the other start conditions unchanged.
        controller.tooltipStartConditions.value =
            controller.tooltipStartConditions.value.copy(notificationsFetched = true)
        return false
    }
}
