/*
 * Ignores the Throwable and starts a fresh FetchSalesInfoContinuation in the view model's scope.
 */
package app.billing.sales

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.launch

/** Starts the sales info fetch again after it failed. */
class FetchSalesInfoErrorHandler(
    private val viewModel: SalesViewModelImpl,
    private val position: SalesPosition,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        // launch returns at once, so invoke finishes before the new fetch runs.
        viewModel.viewModelScope.launch(
            block = FetchSalesInfoContinuation(viewModel, position)
        )
    }
}
