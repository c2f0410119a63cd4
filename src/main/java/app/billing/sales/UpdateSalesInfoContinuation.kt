package app.billing.sales

import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition

class UpdateSalesInfoContinuation(
    private val viewModel: SalesViewModelImpl,
    private val position: SalesPosition,
) : suspend (SalesInfo) -> Unit {
    override suspend fun invoke(salesInfo: SalesInfo) {
        // The analytics event carries the position; the stored state keeps the received info.
        val info = salesInfo.copy(salesPosition = position)
        // This runs for every emission, so each new sales info sends the analytics event again
        // before the state is replaced.
        viewModel.emitPurchaseState(info)
        viewModel._salesInfo.value = salesInfo
    }
}
