/*
 * Handles a failure by collecting purchaseUpdates again in a new coroutine. For each product list
 * it sets the family-attached product, then starts a product flow for each subscription product
 * that is found.
 */
package paywall

import androidx.lifecycle.viewModelScope
import app.billing.model.ProductType
import app.ui.callbacks.ThunkFunction1
import app.choicedialog.ChoiceActionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.billing.sales.UiCallbacks

// Loads all prices again after a failure
class LoadPricesErrorHandler(private val viewModel: PaywallViewModelImpl) {
    suspend operator fun invoke(throwable: Throwable) {
        // invoke returns at once, and the collection runs in viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel.withErrorHandling(
                viewModel.productRepository.purchaseUpdates,
                UiCallbacks(viewModel, 12)
            ).collectLatest { products ->
                val familyProduct = products.firstOrNull { it.type == ProductType.FAMILY }
                // The attached product is the first non-family product with the same storeId as
                // the first family product. It is null when there is no family product or no
                // product matches.
                viewModel.setFamilyAttachedProduct(
                    familyProduct?.let { fp ->
                        products.firstOrNull {
                            it.storeId == fp.storeId && it.type != ProductType.FAMILY
                        }
                    }
                )
                // Each lookup, first with 12 and then with 1, starts a flow only if it returns a
                // product.
                viewModel.findSubscriptionProduct(products, 12)
                    ?.let { viewModel.launchProductFlow(it, ThunkFunction1(viewModel, 16)) }
                viewModel.findSubscriptionProduct(products, 1)
                    ?.let { viewModel.launchProductFlow(it, ChoiceActionHandler(viewModel, 10)) }
            }
        }
    }
}
