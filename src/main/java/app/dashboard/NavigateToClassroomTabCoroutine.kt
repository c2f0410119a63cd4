/*
 * Waits 200 ms, then sends NavigateToClassroomTab into the view model's actions.
 */
package app.dashboard

import kotlinx.coroutines.delay

class NavigateToClassroomTabCoroutine(
    private val viewModel: DashboardViewModelImpl,
) {
    suspend fun run() {
        delay(200L)
        viewModel.actions.send(DashboardNavEvent.NavigateToClassroomTab)
    }
}
