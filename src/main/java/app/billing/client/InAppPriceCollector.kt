/*
 * Turns one one-time-purchase product details result into a map of price info keyed by product ID
 * and sends it to the downstream collector. The raw details are cached on the billing client
 * first.
 */
package app.billing.client

import purchase.ProductDetailsQueryResult
import app.billing.price.PriceInfo
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

internal class InAppPriceCollector(
    private val billingClient: PlayStoreBillingClient,
    private val collector: FlowCollector<Map<String, PriceInfo>>
) : FlowCollector<ProductDetailsQueryResult> {
    override suspend fun emit(value: ProductDetailsQueryResult) {
        // A non-OK response throws before anything is cached or emitted.
        if (value.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw Exception("Billing Client Error")
        }
        billingClient.cacheProductDetails(value.productDetailsList)
        val mappedList = value.productDetailsList.map { productDetail ->
            val offerDetails = productDetail.oneTimePurchaseOfferDetails
            PriceInfo(
                price = offerDetails!!.priceAmountMicros,
                productId = productDetail.productId,
                priceCurrencyCode = offerDetails.priceCurrencyCode,
                isFree = false
            )
        }
        // If two details share a product ID, the later entry replaces the earlier one in the map.
        val mappedMap = mappedList.associateBy { it.productId }
        collector.emit(mappedMap)
    }
}
