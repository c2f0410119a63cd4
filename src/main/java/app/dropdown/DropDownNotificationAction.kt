/*
 * Commands telling the view to show or hide the drop-down notification.
 */
package app.dropdown

sealed class DropDownNotificationAction {
    data object ShowDropDownNotification : DropDownNotificationAction()
    data object HideDropDownNotification : DropDownNotificationAction()
}
