package com.belriria.student.network.error

/**
 * A notification from the server that has no description; it is left out of the list and reported.
 */
class MissingNotificationDescriptionError(
    val notificationId: Long,
    val notificationType: Int,
) : Exception("Notification $notificationId of type $notificationType has no description")
