package com.belriria.student.model.notification

import android.os.Parcelable
import app.action.NotificationType
import com.belriria.student.model.billing.sales.SalesInfo
import kotlinx.parcelize.Parcelize

/**
 * A message for the user from the server's notification list or a push: shown in the app (in-app
 * message, drop-down, blocker) or as a system notification. Parcelable, as the in-app message
 * screen takes it as its argument.
 */
@Parcelize
data class Notification(
    val id: Long,
    val type: NotificationType,
    val message: String?,
    val title: String?,
    val buttons: List<NotificationButton>,
    val salesInfo: SalesInfo? = null,
    val notificationAnalytic: NotificationAnalytic? = null,
) : Parcelable
