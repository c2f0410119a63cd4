/*
 * Signals that the startup action has been handled by emitting StartupActionProcessed on the
 * controller's event bus.
 */
package app.dashboard.engagement

import eventbus.ViewEvent
import kotlinx.coroutines.CoroutineScope

internal class StartupProcessedLambda(private val controller: UserEngagementControllerImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.eventBus.emit(ViewEvent.StartupActionProcessed)
    }
}
