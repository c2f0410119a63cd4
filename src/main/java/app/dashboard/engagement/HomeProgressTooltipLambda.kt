package app.dashboard.engagement

import usersettings.ConsentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal class HomeProgressTooltipLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(controller) {
            // Records the home progress tooltip flow as shown; if that fails, it is tried again.
            controller.userSettingsRepository.update(mapOf(ConsentType.HOME_PROGRESS_TOOLTIP_FLOW_SHOWN to true))
                .catchErrors { onError { HomeProgressTooltipErrorHandler(controller)(it); false } }
                .collect()
        }
    }
}
