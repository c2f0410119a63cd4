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
            // Suspends until a notification is loaded, then marks it read by its id; a failure is
            // not shown (ReadNotificationErrorHandler's false).
            notificationRepository.readNotification(inAppMessageFlow.filterNotNull().first().id)
                .catchErrors { onError { false } }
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
