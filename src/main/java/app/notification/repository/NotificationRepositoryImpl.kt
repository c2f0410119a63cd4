/*
 * Fetches notification DTOs from NotificationApi and turns them into domain Notifications,
 * recording a CrashReporter exception for each record it drops or trims. A DTO is dropped when its
 * type matches no known NotificationType, or when a simple type lacks buttons, title or
 * description. Buttons with unknown action ids are reported and then removed. Both methods build
 * cold flows, so the API is called on each collection, one value is emitted, and API exceptions
 * reach the collector.
 */
package app.notification.repository

import dto.NotificationDto
import crash.CrashReporter
import app.action.ActionScope
import app.action.NavigationAction
import app.action.NotificationType
import app.sales.toSalesInfo
import com.belriria.student.model.notification.Notification
import com.belriria.student.model.notification.NotificationAnalytic
import com.belriria.student.model.notification.NotificationButton
import com.belriria.student.network.error.MissingNotificationButtonsError
import com.belriria.student.network.error.MissingNotificationDescriptionError
import com.belriria.student.network.error.MissingNotificationTitleError
import com.belriria.student.network.error.UnknownNotificationButtonActionError
import com.belriria.student.network.error.UnknownNotificationTypeError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import api.NotificationApi

class NotificationRepositoryImpl(
    private val notificationApi: NotificationApi,
    private val crashlytics: CrashReporter,
) : NotificationRepository {
    override fun getNotifications(filter: ActionScope): Flow<List<Notification>> = flow {
        // Filters run before mapping, so the map only sees DTOs that passed both checks. The
        // UNKNOWN fallback for type is therefore not reached by DTOs that failed the type check.
        emit(
            notificationApi.getNotifications(filter.scope)
                .notifications
                .filter(::validateNotificationType)
                .filter(::validateSimpleNotification)
                .onEach(::reportUnknownButtonActions)
                .map { notification ->
                    Notification(
                        id = notification.id,
                        type = NotificationType.entries.firstOrNull { it.type == notification.type }
                            ?: NotificationType.UNKNOWN,
                        message = notification.description,
                        title = notification.title,
                        buttons = notification.buttons?.map { button ->
                            NotificationButton(
                                action = NavigationAction.entries.firstOrNull { it.id == button.actionId }
                                    ?: NavigationAction.UNKNOWN,
                                label = button.label,
                                url = button.url,
                            )
                        }?.filter { it.action != NavigationAction.UNKNOWN }.orEmpty(),
                        salesInfo = notification.salesInfo?.toSalesInfo(),
                        notificationAnalytic = notification.analytic?.let {
                            NotificationAnalytic(mainLabel = it.eventName)
                        },
                    )
                },
        )
    }

    /**
     * Emits the result of markNotificationRead once, after the call returns.
     */
    override fun readNotification(notificationId: Long): Flow<Unit> = flow {
        emit(
            notificationApi.markNotificationRead(notificationId = notificationId),
        )
    }

    /**
     * Only reports and never filters; the caller keeps the DTO. Each unknown id is recorded
     * separately, so repeated ids are recorded repeatedly.
     */
    private fun reportUnknownButtonActions(notification: NotificationDto) {
        // Null buttons mean there is nothing to report. An empty list also ends with no report.
        val actionIds = notification.buttons?.map { it.actionId } ?: return
        // UNKNOWN's own id is left out here, so a button carrying that id is reported as unknown.
        val validActionIds = NavigationAction.entries
            .filter { it != NavigationAction.UNKNOWN }
            .map { it.id }

        actionIds.forEach { actionId ->
            if (actionId !in validActionIds) {
                crashlytics.recordException(
                    UnknownNotificationButtonActionError(
                        actionId = actionId,
                        notificationId = notification.id,
                    ),
                    null,
                )
            }
        }
    }

    /**
     * Non-simple types and types with no match pass unchecked. For simple types the checks run in
     * order (buttons, title, description) and stop at the first failure, so at most one error is
     * recorded per notification.
     */
    private fun validateSimpleNotification(notification: NotificationDto): Boolean {
        val type = NotificationType.entries.find { it.type == notification.type }
        if (type?.isSimpleNotification() == true) {
            // A null list and an empty list both fail this check.
            if (notification.buttons.isNullOrEmpty()) {
                crashlytics.recordException(
                    MissingNotificationButtonsError(
                        notificationId = notification.id,
                        notificationType = notification.type,
                    ),
                    null,
                )
                return false
            }
            if (notification.title == null) {
                crashlytics.recordException(
                    MissingNotificationTitleError(
                        notificationId = notification.id,
                        notificationType = notification.type,
                    ),
                    null,
                )
                return false
            }
            if (notification.description == null) {
                crashlytics.recordException(
                    MissingNotificationDescriptionError(
                        notificationId = notification.id,
                        notificationType = notification.type,
                    ),
                    null,
                )
                return false
            }
        }
        return true
    }

    private fun validateNotificationType(notification: NotificationDto): Boolean {
        // UNKNOWN is excluded, so a DTO whose type string equals UNKNOWN's type is rejected and
        // reported as well.
        val validTypes = NotificationType.entries.filter { it != NotificationType.UNKNOWN }
        // also records the error as a side effect and leaves the returned Boolean unchanged.
        return validTypes.any { it.type == notification.type }
            .also { isValid ->
                if (!isValid) {
                    crashlytics.recordException(
                        UnknownNotificationTypeError(
                            notificationId = notification.id,
                            notificationType = notification.type,
                        ),
                        null,
                    )
                }
            }
    }
}
