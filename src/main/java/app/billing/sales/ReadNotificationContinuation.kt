package app.billing.sales

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class ReadNotificationContinuation(
    private val viewModel: SalesViewModelImpl,
    private val notificationId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = SalesViewModelImpl.getNotificationRepository(viewModel)
        // collect() with no action runs markRead to completion only for its effect. Errors go
        // through MappingCallbacks case 0.
        viewModel.processErrors(repository.markRead(notificationId), MappingCallbacks(0))
            .collect()
    }
}
