/*
 * Declares the dashboard view model's state flows, which the activity's subscribe coroutines
 * collect, and the setters that those coroutines and the navigation listener call.
 */
package app.dashboard

import app.actions.ActionSource
import app.base.BaseView
import app.bottomnav.BottomNavMode
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.flow.StateFlow

interface DashboardViewModel : BaseView, ActionSource<DashboardNavEvent> {
    fun observeBadgeCount(): StateFlow<Int>
    fun observeClassroomTabEnabled(): StateFlow<Boolean>
    /**
     * Also read directly through value when the menu is rebuilt, not only collected.
     */
    fun observePracticeTabEnabled(): StateFlow<Boolean>
    fun observeStartupAction(): StateFlow<StartupAction?>
    fun setBottomNavMode(mode: BottomNavMode)
    fun navigateToDestination(destinationId: Int)
    fun updateBottomNavigationViewBadges()
    fun setStartupAction(action: StartupAction?)
}
