package app.dashboard

import Xd.x0_2
import app.actions.ActionSource
import app.base.BaseView
import app.bottomnav.BottomNavMode
import com.belriria.student.feature.onboarding.StartupAction

/**
 * Emits DashboardNavEvent actions for SubscribeToActionsCoroutine; the observe methods feed the
 * dashboard subscriber classes.
 */
interface DashboardViewModel : BaseView, ActionSource<DashboardNavEvent> {
    fun observeBadgeCount(): x0_2<Int>
    fun observeClassroomTabEnabled(): x0_2<Boolean>
    fun observePracticeTabEnabled(): x0_2<Boolean>
    fun observeStartupAction(): x0_2<StartupAction?>
    fun setBottomNavMode(mode: BottomNavMode)
    fun navigateToDestination(destinationId: Int)
    fun refreshDashboard()
    fun setStartupAction(action: StartupAction?)
}
