/*
 * Loads the sales screen's header image each time the view model emits sales info with an image
 * URL; a null info or a null URL leaves the current image unchanged.
 */
package app.billing.sales

import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.billing.sales.SalesFragment.Companion.loadHeaderImage
import kotlinx.coroutines.flow.collectLatest

class SubscribeToSalesInfo(private val fragment: SalesFragment) {
    suspend fun subscribe() {
        fragment.viewModel.salesInfoFlow().collectLatest {
            it?.imageUrl?.let { url ->
                fragment.loadHeaderImage(url)
            }
        }
    }
}
