package com.belriria.student.network.error

/**
 * A notification from the server that has a type the app does not know; it is left out of the list and reported.
 */
class UnknownNotificationTypeError(
    val notificationId: Long,
    val notificationType: Int,
) : Exception("Notification $notificationId of type $notificationType has a type the app does not know")
