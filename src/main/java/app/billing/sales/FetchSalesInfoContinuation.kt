/*
 * Runs one sales-info fetch for a position: processErrors wraps the repository flow with
 * SalesActions case 0, and each emitted value goes to UpdateSalesInfoContinuation.
 */
package app.billing.sales

import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FetchSalesInfoContinuation(
    private val viewModel: SalesViewModelImpl,
    private val position: SalesPosition,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = SalesViewModelImpl.getSubscriptionRepository(viewModel)
        val flow = viewModel.processErrors(
            repository.getSalesInfo(position),
            SalesActions(0, viewModel, position),
        )
        // With collectLatest, a newer value cancels the update still running for an older one.
        flow.collectLatest(UpdateSalesInfoContinuation(viewModel, position))
    }
}
