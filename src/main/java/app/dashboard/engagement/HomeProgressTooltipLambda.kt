package app.dashboard.engagement

import usersettings.ConsentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal class HomeProgressTooltipLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(controller) {
            // Records the home progress tooltip flow as shown; if that fails, the request flag is
            // reset to false.
            controller.userSettingsRepository.update(mapOf(ConsentType.HOME_PROGRESS_TOOLTIP_FLOW_SHOWN to true))
                .withErrorHandler { controller.tooltipStartConditions.update { it.copy(didRequestHomeProgressTooltip = false) } }
                .collect()
        }
    }
}
