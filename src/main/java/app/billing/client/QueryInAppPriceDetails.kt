/*
 * Emits in-app product prices as a map keyed by product ID, passing the query result through
 * InAppPriceCollector into this collector.
 */
package app.billing.client

import app.billing.price.PriceInfo
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Queries price details for in-app products.
 */
internal suspend fun FlowCollector<Map<String, PriceInfo>>.queryInAppPriceDetails(
    productIds: List<String>,
    billingClient: PlayStoreBillingClient
) {
    if (productIds.isNotEmpty()) {
        queryProductDetailsById(productIds, BillingClient.ProductType.INAPP, billingClient)
            .collect(InAppPriceCollector(billingClient, this))
    } else {
        // An empty ID list skips the store query and emits an empty map.
        emit(emptyMap())
    }
}
