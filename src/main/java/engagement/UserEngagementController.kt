package engagement

import app.dashboard.engagement.UserEngagementAction
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.flow.Flow

/**
 * Decides what the home screen shows on its own once it appears: consent dialog, startup action,
 * deeplink, notifications, then the home tooltips.
 */
interface UserEngagementController {
    fun getEngagementFlow(): Flow<UserEngagementAction>
    fun postDeeplinkAction(deeplinkAction: DeeplinkAction)
    fun onLessonContentLoaded(starsCount: Int, nextLessonToContinueWithIndex: Int?)
    fun onLearnScreenAppeared()
    fun refreshState()
    fun onStartupAction(startupAction: StartupAction)
    fun restartFlow()
}
