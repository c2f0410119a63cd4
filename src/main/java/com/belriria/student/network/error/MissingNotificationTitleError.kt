package com.belriria.student.network.error

/**
 * A notification from the server that has no title; it is left out of the list and reported.
 */
class MissingNotificationTitleError(
    val notificationId: Long,
    val notificationType: Int,
) : Exception("Notification $notificationId of type $notificationType has no title")
