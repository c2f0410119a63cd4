/*
 * Fetches the price of a pro user's subscription product and writes the returned Product into the
 * view model's user. run waits for the first non-null user, returns early for excluded users, then
 * collects the repository's price flow wrapped by withErrorHandling. On an error, the handler
 * launches a new run in viewModelScope, which reads the user again and repeats the request.
 */
package app.proDetails

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.billing.Product
import com.belriria.student.model.user.ActivationType
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class GetProductPriceCoroutine(
    private val viewModel: ProDetailsViewModel
) {
    private class ProductPriceErrorHandler(private val viewModel: ProDetailsViewModel) {
        fun handle(throwable: Throwable) {
            viewModel.viewModelScope.launch {
                GetProductPriceCoroutine(viewModel).run()
            }
        }
    }
    private class ApplyProductUpdate(
        private val viewModel: ProDetailsViewModel,
        private val user: User
    ) : FlowCollector<Product> {
        override suspend fun emit(value: Product) {
            // Each price is applied to a copy of the user read at the start of run, replacing only
            // payment.product.
            viewModel.mutableUser.value = user.copy(
                subscriptionState = user.subscriptionState.copy(
                    payment = user.subscriptionState.payment.copy(product = value)
                )
            )
        }
    }

    suspend fun run() {
        val user = viewModel.userFlow.filterNotNull().first()
        // Skips non-pro users, isDktMember users, coupon activations, cross-platform subscriptions
        // and users with no product. Past this check the product is non-null, which the !! below
        // relies on.
        if (!user.isPro || user.isDktMember || user.subscriptionState.payment.activationType == ActivationType.COUPON || user.subscriptionState.payment.product == null || user.subscriptionState.payment.isCrossPlatformSubscription) {
            return
        }
        viewModel.withErrorHandling(
            viewModel.productRepository.getPriceForProduct(user.subscriptionState.payment.product!!)
        ) {
            ProductPriceErrorHandler(viewModel).handle(it)
        }.collectLatest {
            ApplyProductUpdate(
                viewModel,
                user
            ).emit(it)
        }
    }
}
