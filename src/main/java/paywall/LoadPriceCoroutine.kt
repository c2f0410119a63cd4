/*
 * Collects the price of one product through the view model's error-handling wrapper. Each product
 * that comes out is first passed to onPriceLoaded, and then the paywall state is refreshed from
 * it: the trial flag, the CTA label and its enabled flag, the fine print and the package list. The
 * nested handler ignores the throwable it is given and starts loading the same product again
 * through launchProductFlow.
 */
package paywall

import com.belriria.student.R
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.collectLatest

class LoadPriceCoroutine(
    private val viewModel: PaywallViewModelImpl,
    private val product: Product,
    private val onPriceLoaded: (Product) -> Unit
) {
    /**
     * collectLatest cancels an update block that is still running when a newer priced product
     * arrives.
     */
    suspend operator fun invoke() {
        viewModel.withErrorHandling(
            viewModel.productRepository.getPriceForProduct(product),
            LoadPriceErrorCallback(product, onPriceLoaded, viewModel)
        ).collectLatest { productWithPrice ->
            onPriceLoaded(productWithPrice)

            // The trial flag is true if either the annual or the monthly product has a trial. A
            // product that is null counts as having no trial.
            val hasTrialPeriodState = viewModel.hasTrialPeriodState
            hasTrialPeriodState.value =
                viewModel.annualProduct?.hasTrialPeriod == true ||
                        viewModel.monthlyProduct?.hasTrialPeriod == true

            // When the product is unavailable, the CTA label, the CTA enabled flag and the loaded
            // flag are left as they were.
            if (!viewModel.isProductUnavailable) {
                val ctaLabelState = viewModel.ctaLabelState
                val resourceProvider = viewModel.resourceProvider
                val hasTrialPeriodState = viewModel.hasTrialPeriodState
                // The label is read after the trial flag has been set just above, so it uses the
                // value from this emission.
                ctaLabelState.value = resourceProvider.getString(
                    if (hasTrialPeriodState.value) R.string.checkout_trial_button
                    else R.string.checkout_subscribe_button
                )
                viewModel.isCtaEnabledState.value = true
                viewModel.arePackagesLoadedState.value = true
            }
            // The fine print and the packages are rebuilt on every emission, whether or not the
            // product is available.
            viewModel.updateRenewalFinePrint()
            val packageList = viewModel.buildPackages()
            viewModel.packagesState.value = packageList
        }
    }

    // Loads the price again after a failure
    class LoadPriceErrorHandler(
        private val viewModel: PaywallViewModelImpl,
        private val product: Product,
        private val onPriceLoaded: (Product) -> Unit
    ) {
        /**
         * The throwable is not used; the only response is to start loading the product again.
         */
        suspend operator fun invoke(throwable: Throwable) {
            viewModel.launchProductFlow(product, onPriceLoaded)
        }
    }
}
