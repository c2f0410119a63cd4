package app.dashboard

/**
 * Sealed, so the when in SubscribeToActionsCoroutine must handle every object below.
 */
sealed class DashboardNavEvent {
    data object NavigateToLearnTab : DashboardNavEvent()
    data object NavigateToClassroomTab : DashboardNavEvent()
    data object NavigateToLearnTabIfClassroomTabIsSelected : DashboardNavEvent()
    /** A profile deep link (the engagement controller's UserEvent.GoToProfile). */
    data object NavigateToProfileTab : DashboardNavEvent()
}
