package app.dashboard.engagement

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The relaunched update is not awaited, so invoke returns as soon as it is launched.
 */
internal class HomeComponentsTooltipErrorHandler(private val controller: UserEngagementControllerImpl) {
    // Retries the settings update in the view model's scope
    suspend operator fun invoke(cause: Throwable) { controller.viewModelScope.launch { HomeComponentsTooltipLambda(controller)(this) } }
}
