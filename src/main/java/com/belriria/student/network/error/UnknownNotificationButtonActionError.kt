package com.belriria.student.network.error

/**
 * A notification button whose action the app does not know; the button is left out and reported.
 */
class UnknownNotificationButtonActionError(
    val actionId: String,
    val notificationId: Long,
) : Exception("Notification $notificationId has a button with the unknown action \"$actionId\"")
