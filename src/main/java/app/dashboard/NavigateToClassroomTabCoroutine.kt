package app.dashboard

import Ud.Q_2

class NavigateToClassroomTabCoroutine(
    private val viewModel: DashboardViewModelImpl,
) {
    suspend fun run() {
        Q_2.a(200L)
        // SubscribeToActionsCoroutine ignores this event when the menu has no classroom item.
        viewModel.actionSender.sendAction(DashboardNavEvent.NavigateToClassroomTab)
    }
}
