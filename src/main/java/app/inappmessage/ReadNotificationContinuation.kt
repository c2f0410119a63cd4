package app.inappmessage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class ReadNotificationContinuation(
    private val viewModel: InAppMessageViewModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // Suspends until a notification is loaded, then marks it read by its id.
            notificationRepository.readNotification(inAppMessageFlow.filterNotNull().first().id)
                .withErrorHandling {  }
                .collect()
        }
    }

    class ReadNotificationErrorHandler {
        suspend operator fun invoke(
            collector: FlowCollector<Void>,
            throwable: Throwable,
        ): Boolean {
            // Always returns false, whatever the throwable.
            return false
        }
    }
}
