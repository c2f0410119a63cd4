/*
 * Turns one subscription product details result into a map of price info keyed by product ID for
 * the downstream collector. The raw details are cached on the billing client first.
 */
package app.billing.client

import purchase.ProductDetailsQueryResult
import billing.maxPricingPhase
import app.billing.price.PriceInfo
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionPriceCollector(
    private val billingClient: PlayStoreBillingClient,
    private val collector: FlowCollector<Map<String, PriceInfo>>
) : FlowCollector<ProductDetailsQueryResult> {
    override suspend fun emit(value: ProductDetailsQueryResult) {
        if (value.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw Exception("Billing Client Error")
        }
        billingClient.cacheProductDetails(value.productDetailsList)
        val mappedList = value.productDetailsList.map { productDetail ->
            val subOffers = productDetail.subscriptionOfferDetails
            // If a product has no subscription offers, or maxPricingPhase returns null, the
            // non-null assertion below throws NullPointerException.
            val maxPricingPhase = subOffers?.maxPricingPhase()
            // isFree is true when a product has more than one offer: two offers give true, and one
            // gives false.
            PriceInfo(
                price = maxPricingPhase!!.priceAmountMicros,
                productId = productDetail.productId,
                priceCurrencyCode = maxPricingPhase.priceCurrencyCode,
                isFree = (subOffers?.size ?: 0) > 1
            )
        }
        val mappedMap = mappedList.associateBy { it.productId }
        collector.emit(mappedMap)
    }
}
