/*
 * Declares notification access as cold Flows: one lists notifications for an ActionScope, one
 * marks a notification read.
 */
package app.notification.repository

import app.action.ActionScope
import com.belriria.student.model.notification.Notification
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {

	fun getNotifications(filter: ActionScope): Flow<List<Notification>>

	fun readNotification(notificationId: Long): Flow<Unit>
}
