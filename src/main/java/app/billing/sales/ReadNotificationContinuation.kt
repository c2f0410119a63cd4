package app.billing.sales

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class ReadNotificationContinuation(
    private val viewModel: SalesViewModelImpl,
    private val notificationId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.notificationRepository
        // collect() with no action runs readNotification to completion only for its effect. Errors go
        // through MappingCallbacks case 0's handler, which shows none.
        viewModel.catchErrors(repository.readNotification(notificationId)) { onError { false } }
            .collect()
    }
}
